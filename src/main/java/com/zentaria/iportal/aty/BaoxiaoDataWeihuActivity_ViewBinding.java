/*
 * Binds the views of BaoxiaoDataWeihuActivity's layout to the activity's fields and routes clicks
 * on nine of them to its onViewClicked method, following ButterKnife's Unbinder contract. The
 * constructor looks up each view by id, checks its type, stores it in the activity and, for the
 * clickable ones, keeps a private reference so the listener can be removed later. unbind()
 * reverses this once: it nulls every activity field, then detaches and drops each stored click
 * listener. A second unbind() call, or any lookup that finds no view, fails with an exception
 * rather than leaving a half-bound screen.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

/**
 * Keeps two kinds of state: the activity being bound and a private reference to each view that got
 * a click listener, because unbind must reach those views after the activity's own fields have
 * already been set to null.
 */
public class BaoxiaoDataWeihuActivity_ViewBinding
        implements
            Unbinder {
    /**
     * Doubles as the bound/unbound flag: non-null from construction until the first unbind(),
     * which sets it to null so a repeat call can be detected.
     */
    private BaoxiaoDataWeihuActivity target;

    /**
     * Only views that received a click listener are kept here, exactly the nine that unbind()
     * later detaches; views bound only to a field need no entry.
     */
    private View btnBackView;
    private View tvBabybirthDateView;
    private View tvMarryDateView;
    private View tvYuchanDateView;
    private View tvShengyuNumView;
    private View tvLeavestartDateView;
    private View tvLeaveendDateView;
    private View btnToChangeView;
    private View tvShengyuCardView;

    /**
     * Binds against the window's decor view, so the activity must already have set its content
     * view, otherwise the required lookups below cannot find their ids and throw.
     */
    @UiThread
    public BaoxiaoDataWeihuActivity_ViewBinding(BaoxiaoDataWeihuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each block resolves one id inside source and assigns it to the matching activity field; the
     * order of blocks matters only for clickable views, where the shared local view is reused and
     * must be saved to its field before the next lookup overwrites it.
     */
    @UiThread
    public BaoxiaoDataWeihuActivity_ViewBinding(final BaoxiaoDataWeihuActivity target,
            View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is missing, naming both
        // the field and the handler that depend on it.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        btnBackView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap reaches
        // onViewClicked once; every clickable view here shares that one handler, which only gets
        // the clicked view to tell them apart.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id comes from the butterknife module's R class rather than the app's, so the
        // inflated layout must contain a view with that library id.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.llMoveCard = Utils.findRequiredViewAsType(source, R.id.ll_move_card, "field 'llMoveCard'",
                LinearLayout.class);
        // Resolved from the dallas_mo module's R class, so the title-bar layout supplying
        // rl_bg_title must be part of this activity's view tree.
        target.rlBgTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'rlBgTitle'",
                RelativeLayout.class);
        target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'",
                TextView.class);
        target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_babybirth_date, "field 'tvBabybirthDate' and method 'onViewClicked'");
        target.tvBabybirthDate = Utils.castView(view, R.id.tv_babybirth_date, "field 'tvBabybirthDate'",
                TextView.class);
        tvBabybirthDateView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linBabybirthDate = Utils.findRequiredViewAsType(source, R.id.lin_babybirth_date,
                "field 'linBabybirthDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_marry_date, "field 'tvMarryDate' and method 'onViewClicked'");
        target.tvMarryDate = Utils.castView(view, R.id.tv_marry_date, "field 'tvMarryDate'",
                TextView.class);
        tvMarryDateView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linMarryDate = Utils.findRequiredViewAsType(source, R.id.lin_marry_date, "field 'linMarryDate'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_yuchan_date, "field 'tvYuchanDate' and method 'onViewClicked'");
        target.tvYuchanDate = Utils.castView(view, R.id.tv_yuchan_date, "field 'tvYuchanDate'",
                TextView.class);
        tvYuchanDateView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linYuchanDate = Utils.findRequiredViewAsType(source, R.id.lin_yuchan_date, "field 'linYuchanDate'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_shengyu_num, "field 'tvShengyuNum' and method 'onViewClicked'");
        target.tvShengyuNum = Utils.castView(view, R.id.tv_shengyu_num, "field 'tvShengyuNum'",
                TextView.class);
        tvShengyuNumView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linShengyuNum = Utils.findRequiredViewAsType(source, R.id.lin_shengyu_num, "field 'linShengyuNum'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_leavestart_date, "field 'tvLeavestartDate' and method 'onViewClicked'");
        target.tvLeavestartDate = Utils.castView(view, R.id.tv_leavestart_date, "field 'tvLeavestartDate'",
                TextView.class);
        tvLeavestartDateView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linLeavestartDate = Utils.findRequiredViewAsType(source, R.id.lin_leavestart_date,
                "field 'linLeavestartDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_leaveend_date, "field 'tvLeaveendDate' and method 'onViewClicked'");
        target.tvLeaveendDate = Utils.castView(view, R.id.tv_leaveend_date, "field 'tvLeaveendDate'",
                TextView.class);
        tvLeaveendDateView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linLeaveendDate = Utils.findRequiredViewAsType(source, R.id.lin_leaveend_date, "field 'linLeaveendDate'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_to_change, "field 'btnToChange' and method 'onViewClicked'");
        target.btnToChange = Utils.castView(view, R.id.btn_to_change, "field 'btnToChange'", Button.class);
        btnToChangeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The type check here fails if the view with this id is not an EditText, so changing the
        // layout widget type requires changing the field type and this class argument together.
        target.tvPeiouEmpNo = Utils.findRequiredViewAsType(source, R.id.tv_peiou_EmpNo, "field 'tvPeiouEmpNo'",
                EditText.class);
        target.linPeiouEmpNo = Utils.findRequiredViewAsType(source, R.id.lin_peiou_EmpNo, "field 'linPeiouEmpNo'",
                LinearLayout.class);
        // Typed as the AppCompat checkbox, so the layout must use that widget or a subclass of it
        // for checkbox_marry.
        target.checkboxMarry = Utils.findRequiredViewAsType(source, R.id.checkbox_marry, "field 'checkboxMarry'",
                AppCompatCheckBox.class);
        target.linIsMarry = Utils.findRequiredViewAsType(source, R.id.lin_ismarry, "field 'linIsMarry'",
                LinearLayout.class);
        target.tvPeiouName = Utils.findRequiredViewAsType(source, R.id.tv_peiou_name, "field 'tvPeiouName'",
                EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_shengyu_card, "field 'tvShengyuCard' and method 'onViewClicked'");
        target.tvShengyuCard = Utils.castView(view, R.id.tv_shengyu_card, "field 'tvShengyuCard'",
                TextView.class);
        tvShengyuCardView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linShengyuCard = Utils.findRequiredViewAsType(source, R.id.lin_shengyu_card, "field 'linShengyuCard'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the fields below are still
        // nulled through the copy.
        BaoxiaoDataWeihuActivity target = this.target;
        // Because this.target is set to null right after this check, any second unbind() lands
        // here and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all 26 view fields on the activity so the activity no longer holds views after
        // unbinding; these are the same fields assigned in the constructor.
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
        target.checkboxMarry = null;
        target.linIsMarry = null;
        target.tvPeiouName = null;
        target.tvShengyuCard = null;
        target.linShengyuCard = null;

        // Listeners are removed before the references are dropped, because the anonymous listeners
        // capture the activity and would keep it reachable through the views otherwise.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvBabybirthDateView.setOnClickListener(null);
        tvBabybirthDateView = null;
        tvMarryDateView.setOnClickListener(null);
        tvMarryDateView = null;
        tvYuchanDateView.setOnClickListener(null);
        tvYuchanDateView = null;
        tvShengyuNumView.setOnClickListener(null);
        tvShengyuNumView = null;
        tvLeavestartDateView.setOnClickListener(null);
        tvLeavestartDateView = null;
        tvLeaveendDateView.setOnClickListener(null);
        tvLeaveendDateView = null;
        btnToChangeView.setOnClickListener(null);
        btnToChangeView = null;
        tvShengyuCardView.setOnClickListener(null);
        tvShengyuCardView = null;
    }
}
