/*
 * Looks up the views of a DataWeihuActivity layout, stores them in the activity's fields and sends
 * clicks on ten of them to the activity's onViewClicked; unbind undoes both. The two-argument
 * constructor does the work: it finds each required id under the source view, casts it to the
 * field's type and assigns it on the target. Each clickable view is also kept in a field of this
 * object, so unbind can still reach it after the target's fields are cleared. The one-argument
 * constructor searches the activity's decor view, and unbind may run only once per binding.
 */
package com.zentaria.iportal.aty.onerun;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

/**
 * Returned as an Unbinder so the owner can release every binding made here with a single unbind
 * call.
 */
public class DataWeihuActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null here to detect a second call.
     */
    private DataWeihuActivity target;

    /**
     * The ten fields from here to babybirthDate3View hold the clickable views only so unbind can
     * remove their listeners; unbind nulls the target's copies first, so it needs these.
     */
    private View btnBackView;
    private View babybirthDateView;
    private View marryDateView;
    private View yuchanDateView;
    private View shengyuNumView;
    private View leavestartDateView;
    private View leaveendDateView;
    private View btnToChangeView;
    private View babybirthDate2View;
    private View babybirthDate3View;

    @UiThread
    public DataWeihuActivity_ViewBinding(DataWeihuActivity target) {
        // The decor view is the root of the whole window, so the activity's content must already
        // be set when this runs, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataWeihuActivity_ViewBinding(final DataWeihuActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field on the target and a click listener.
        View view;
        // findRequiredView throws if the id is absent under source; the description string only
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // castView fails with an error naming the field if the found view is not a Button.
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        btnBackView = view;
        // DebouncingOnClickListener drops further debounced clicks until its posted re-enable runs
        // on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this class calls this same method, so onViewClicked must
                // tell them apart by the id of v.
                target.onViewClicked(v);
            }
        });
        // This id comes from butterknife.R, and rlBgTitle's id comes from com.zentaria.dallas_mo.R.
        // The inflated layout must contain views with those ids, not only ids from this app's R.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        // Views with no listener use findRequiredViewAsType, which finds and casts in one step,
        // and get no field of their own here.
        target.llMoveCard = Utils.findRequiredViewAsType(source, R.id.ll_move_card, "field 'llMoveCard'", LinearLayout.class);
        target.rlBgTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'rlBgTitle'", RelativeLayout.class);
        target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'", TextView.class);
        target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
        // The date, count and leave views below follow the same find, cast, keep and listen steps
        // as btnBack.
        view = Utils.findRequiredView(source, R.id.tv_babybirth_date, "field 'tvBabybirthDate' and method 'onViewClicked'");
        target.tvBabybirthDate = Utils.castView(view, R.id.tv_babybirth_date, "field 'tvBabybirthDate'", TextView.class);
        babybirthDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linBabybirthDate = Utils.findRequiredViewAsType(source, R.id.lin_babybirth_date, "field 'linBabybirthDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_marry_date, "field 'tvMarryDate' and method 'onViewClicked'");
        target.tvMarryDate = Utils.castView(view, R.id.tv_marry_date, "field 'tvMarryDate'", TextView.class);
        marryDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linMarryDate = Utils.findRequiredViewAsType(source, R.id.lin_marry_date, "field 'linMarryDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_yuchan_date, "field 'tvYuchanDate' and method 'onViewClicked'");
        target.tvYuchanDate = Utils.castView(view, R.id.tv_yuchan_date, "field 'tvYuchanDate'", TextView.class);
        yuchanDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linYuchanDate = Utils.findRequiredViewAsType(source, R.id.lin_yuchan_date, "field 'linYuchanDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_shengyu_num, "field 'tvShengyuNum' and method 'onViewClicked'");
        target.tvShengyuNum = Utils.castView(view, R.id.tv_shengyu_num, "field 'tvShengyuNum'", TextView.class);
        shengyuNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linShengyuNum = Utils.findRequiredViewAsType(source, R.id.lin_shengyu_num, "field 'linShengyuNum'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_leavestart_date, "field 'tvLeavestartDate' and method 'onViewClicked'");
        target.tvLeavestartDate = Utils.castView(view, R.id.tv_leavestart_date, "field 'tvLeavestartDate'", TextView.class);
        leavestartDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linLeavestartDate = Utils.findRequiredViewAsType(source, R.id.lin_leavestart_date, "field 'linLeavestartDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_leaveend_date, "field 'tvLeaveendDate' and method 'onViewClicked'");
        target.tvLeaveendDate = Utils.castView(view, R.id.tv_leaveend_date, "field 'tvLeaveendDate'", TextView.class);
        leaveendDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linLeaveendDate = Utils.findRequiredViewAsType(source, R.id.lin_leaveend_date, "field 'linLeaveendDate'", LinearLayout.class);
        // btnToChange is the only clickable view after btnBack that is a Button rather than a
        // TextView.
        view = Utils.findRequiredView(source, R.id.btn_to_change, "field 'btnToChange' and method 'onViewClicked'");
        target.btnToChange = Utils.castView(view, R.id.btn_to_change, "field 'btnToChange'", Button.class);
        btnToChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two peiou fields are bound as EditText, unlike the other tv fields, so the layout
        // must hold EditText views at these ids or the cast fails.
        target.tvPeiouEmpNo = Utils.findRequiredViewAsType(source, R.id.tv_peiou_EmpNo, "field 'tvPeiouEmpNo'", EditText.class);
        target.linPeiouEmpNo = Utils.findRequiredViewAsType(source, R.id.lin_peiou_EmpNo, "field 'linPeiouEmpNo'", LinearLayout.class);
        target.linPeiou = Utils.findRequiredViewAsType(source, R.id.lin_peiou, "field 'linPeiou'", LinearLayout.class);
        target.tvPeiouName = Utils.findRequiredViewAsType(source, R.id.tv_peiou_name, "field 'tvPeiouName'", EditText.class);
        target.tvShengyuCard = Utils.findRequiredViewAsType(source, R.id.tv_shengyu_card, "field 'tvShengyuCard'", TextView.class);
        target.tvShengyuType = Utils.findRequiredViewAsType(source, R.id.tv_shengyu_type, "field 'tvShengyuType'", TextView.class);
        // The second and third babybirth dates get their own listeners and kept views, just like
        // tvBabybirthDate.
        view = Utils.findRequiredView(source, R.id.tv_babybirth_date2, "field 'tvBabybirthDate2' and method 'onViewClicked'");
        target.tvBabybirthDate2 = Utils.castView(view, R.id.tv_babybirth_date2, "field 'tvBabybirthDate2'", TextView.class);
        babybirthDate2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linBabybirthDate2 = Utils.findRequiredViewAsType(source, R.id.lin_babybirth_date2, "field 'linBabybirthDate2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_babybirth_date3, "field 'tvBabybirthDate3' and method 'onViewClicked'");
        target.tvBabybirthDate3 = Utils.castView(view, R.id.tv_babybirth_date3, "field 'tvBabybirthDate3'", TextView.class);
        babybirthDate3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linBabybirthDate3 = Utils.findRequiredViewAsType(source, R.id.lin_babybirth_date3, "field 'linBabybirthDate3'", LinearLayout.class);
        // The three title views are bound without listeners, so unbind only clears their fields.
        target.tvBabybirthTitle = Utils.findRequiredViewAsType(source, R.id.tv_babybirth_title, "field 'tvBabybirthTitle'", TextView.class);
        target.tvBabybirthTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_babybirth_title2, "field 'tvBabybirthTitle2'", TextView.class);
        target.tvBabybirthTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_babybirth_title3, "field 'tvBabybirthTitle3'", TextView.class);
    }

    /**
     * CallSuper requires any subclass that overrides this to call it, so the fields and listeners
     * set up here are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        DataWeihuActivity target = this.target;
        // A second unbind, or an unbind after the target was cleared some other way, fails here
        // before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer refers to the activity, even though the local
        // copy is used below.
        this.target = null;

        // After this, any activity code that reads these fields sees null, so they must not be
        // used once the bindings are released.
        target.btnBack = null;
        target.title = null;
        target.llMoveCard = null;
        target.rlBgTitle = null;
        target.tvWorkNum = null;
        target.tvWorkName = null;
        target.tvBabybirthDate = null;
        target.linBabybirthDate = null;
        target.tvMarryDate = null;
        target.linMarryDate = null;
        target.tvYuchanDate = null;
        target.linYuchanDate = null;
        target.tvShengyuNum = null;
        target.linShengyuNum = null;
        target.tvLeavestartDate = null;
        target.linLeavestartDate = null;
        target.tvLeaveendDate = null;
        target.linLeaveendDate = null;
        target.btnToChange = null;
        target.tvPeiouEmpNo = null;
        target.linPeiouEmpNo = null;
        target.linPeiou = null;
        target.tvPeiouName = null;
        target.tvShengyuCard = null;
        target.tvShengyuType = null;
        target.tvBabybirthDate2 = null;
        target.linBabybirthDate2 = null;
        target.tvBabybirthDate3 = null;
        target.linBabybirthDate3 = null;
        target.tvBabybirthTitle = null;
        target.tvBabybirthTitle2 = null;
        target.tvBabybirthTitle3 = null;

        // Removing each listener drops the view's reference to a listener that holds the activity;
        // the kept views are used because the target's fields were nulled above.
        btnBackView.setOnClickListener(null);
        // Each kept view is nulled after its listener is removed, so this object holds no views
        // once unbind returns.
        btnBackView = null;
        babybirthDateView.setOnClickListener(null);
        babybirthDateView = null;
        marryDateView.setOnClickListener(null);
        marryDateView = null;
        yuchanDateView.setOnClickListener(null);
        yuchanDateView = null;
        shengyuNumView.setOnClickListener(null);
        shengyuNumView = null;
        leavestartDateView.setOnClickListener(null);
        leavestartDateView = null;
        leaveendDateView.setOnClickListener(null);
        leaveendDateView = null;
        btnToChangeView.setOnClickListener(null);
        btnToChangeView = null;
        babybirthDate2View.setOnClickListener(null);
        babybirthDate2View = null;
        // The last kept view is handled the same way as the nine before it.
        babybirthDate3View.setOnClickListener(null);
        babybirthDate3View = null;
    }
}
