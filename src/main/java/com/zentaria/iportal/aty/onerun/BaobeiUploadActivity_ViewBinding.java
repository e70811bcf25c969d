/*
 * Looks up the views of a BaobeiUploadActivity layout, stores them in the activity's fields, and
 * sends clicks on six of those views to the activity's single onViewClicked method. The
 * one-argument constructor searches under the activity window's decor view, so it must run after
 * the activity has set its content view. The six clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners later. unbind clears both sets of
 * references and can succeed only once per binding; a second call throws.
 */
package com.zentaria.iportal.aty.onerun;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class BaobeiUploadActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private BaobeiUploadActivity activityTarget;
    /**
     * Kept only so unbind can remove the back button's click listener; the other five View fields
     * below do the same for their own views.
     */
    private View btnBackView;
    private View tvScanView;
    private View btnUpView;
    private View tvScanText2View;
    private View linScanDataView;
    private View imgScanDeleteView;

    @UiThread
    public BaobeiUploadActivity_ViewBinding(BaobeiUploadActivity baobei) {
        // Delegates with the decor view as root, so ids are searched across the whole window,
        // title bar included.
        this(baobei, baobei.getWindow().getDecorView());
    }

    @UiThread
    public BaobeiUploadActivity_ViewBinding(final BaobeiUploadActivity activityTarget, View activityRootView) {
        this.activityTarget = activityTarget;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error; castView then throws if the view is not a Button.
        View view = Utils.findRequiredView(activityRootView, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        activityTarget.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        this.btnBackView = view;
        // Every listener here forwards to the same onViewClicked, so the activity must tell the
        // views apart by v.getId(); the debouncing wrapper drops a click that arrives while
        // another debounced click is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activityTarget.onViewClicked(v);
            }
        });
        // The title id comes from butterknife's R rather than the app's, so the layout must hold a
        // view with that id.
        activityTarget.title = Utils.findRequiredViewAsType(activityRootView, butterknife.R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(activityRootView, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
        activityTarget.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
        this.tvScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activityTarget.onViewClicked(v);
            }
        });
        activityTarget.relScan = Utils.findRequiredViewAsType(activityRootView, R.id.rel_scan, "field 'relScan'", RelativeLayout.class);
        view = Utils.findRequiredView(activityRootView, R.id.btn_up, "field 'btnUp' and method 'onViewClicked'");
        activityTarget.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", TextView.class);
        this.btnUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activityTarget.onViewClicked(v);
            }
        });
        activityTarget.tvTips = Utils.findRequiredViewAsType(activityRootView, R.id.tv_tips, "field 'tvTips'", TextView.class);
        activityTarget.linScan = Utils.findRequiredViewAsType(activityRootView, R.id.lin_scan, "field 'linScan'", LinearLayout.class);
        activityTarget.tvScanText1 = Utils.findRequiredViewAsType(activityRootView, R.id.tv_scan_text1, "field 'tvScanText1'", TextView.class);
        view = Utils.findRequiredView(activityRootView, R.id.tv_scan_text2, "field 'tvScanText2' and method 'onViewClicked'");
        activityTarget.tvScanText2 = Utils.castView(view, R.id.tv_scan_text2, "field 'tvScanText2'", TextView.class);
        this.tvScanText2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activityTarget.onViewClicked(v);
            }
        });
        activityTarget.tvPlayer = Utils.findRequiredViewAsType(activityRootView, R.id.tv_player, "field 'tvPlayer'", TextView.class);
        // Bound as a TextView, so the view at iv_cno must be a TextView or castView throws.
        activityTarget.ivCno = Utils.findRequiredViewAsType(activityRootView, R.id.iv_cno, "field 'ivCno'", TextView.class);
        activityTarget.tvCkno = Utils.findRequiredViewAsType(activityRootView, R.id.tv_ckno,"field 'tvCkno'", TextView.class);
        // The container row itself is clickable, so a tap anywhere in it reaches onViewClicked
        // with the lin_scan_data id.
        view = Utils.findRequiredView(activityRootView, R.id.lin_scan_data, "field 'linScanData' and method 'onViewClicked'");
        activityTarget.linScanData = Utils.castView(view, R.id.lin_scan_data, "field 'linScanData'", LinearLayout.class);
        this.linScanDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activityTarget.onViewClicked(v);
            }
        });
        activityTarget.linScanBg = Utils.findRequiredViewAsType(activityRootView, R.id.lin_scan_bg, "field 'linScanBg'", RelativeLayout.class);
        view = Utils.findRequiredView(activityRootView, R.id.img_scan_delete, "field 'imgScanDelete' and method 'onViewClicked'");
        activityTarget.imgScanDelete = Utils.castView(view, R.id.img_scan_delete, "field 'imgScanDelete'", ImageView.class);
        this.imgScanDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activityTarget.onViewClicked(v);
            }
        });
        // The RecyclerView is only stored here; its adapter and layout manager are left to the
        // activity.
        activityTarget.mRecyclerView = Utils.findRequiredViewAsType(activityRootView, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        activityTarget.tvScanMessage = Utils.findRequiredViewAsType(activityRootView, R.id.tv_scan_message,"field 'tvScanMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy so the activity's fields can still be cleared after the member reference is
        // nulled.
        BaobeiUploadActivity activityTarget = this.activityTarget;
        if(activityTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled before anything else so that any later unbind call reaches the exception
            // above.
            this.activityTarget = null;
            // Clearing the activity's fields means code that touches these views after unbind will
            // hit a NullPointerException instead of using stale views.
            activityTarget.btnBack = null;
            activityTarget.title = null;
            activityTarget.tvScan = null;
            activityTarget.relScan = null;
            activityTarget.btnUp = null;
            activityTarget.tvTips = null;
            activityTarget.linScan = null;
            activityTarget.tvScanText1 = null;
            activityTarget.tvScanText2 = null;
            activityTarget.tvPlayer = null;
            activityTarget.ivCno = null;
            activityTarget.tvCkno = null;
            activityTarget.linScanData = null;
            activityTarget.linScanBg = null;
            activityTarget.imgScanDelete = null;
            activityTarget.mRecyclerView = null;
            activityTarget.tvScanMessage = null;
            // Removing each listener drops the anonymous listener's reference to the activity, so
            // a view that outlives the activity no longer holds on to it.
            this.btnBackView.setOnClickListener(null);
            this.btnBackView = null;
            this.tvScanView.setOnClickListener(null);
            this.tvScanView = null;
            this.btnUpView.setOnClickListener(null);
            this.btnUpView = null;
            this.tvScanText2View.setOnClickListener(null);
            this.tvScanText2View = null;
            this.linScanDataView.setOnClickListener(null);
            this.linScanDataView = null;
            this.imgScanDeleteView.setOnClickListener(null);
            this.imgScanDeleteView = null;
        }
    }
}
