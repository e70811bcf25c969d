/*
 * Wires the rich-text edit screen's views into the activity's fields and routes their clicks to
 * its handler methods, then undoes that wiring on request. The two-argument constructor searches
 * one root view, casts most found views into the activity's fields, and gives each clickable one a
 * debounced listener that calls a single target method. It also keeps each clickable view in a
 * private field. unbind later uses those stored views to detach the listeners, after it clears the
 * activity's fields and drops the target. So unbind may run only once, and only after
 * construction.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.literatureclub.view.RichEditor2;

public class AtyLiteratureClubEdit_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The constructor sets it and unbind nulls it, and unbind treats a
     * null value as a sign that it was already called.
     */
    private AtyLiteratureClubEdit target;

    /**
     * Each clickable view is kept here only so that unbind can remove its listener. Back, link and
     * line have no activity field, so these fields are the only references to them.
     */
    private View viewBtnBack;
    private View viewBtnSave;
    private View viewImgSuspend;
    private View viewImgSelect;
    private View viewImgTypeface;
    private View viewImgMore;
    private View viewImgRevoke;
    private View viewImgReduction;
    private View viewImgDel;
    private View viewImgBold;
    private View viewImgItalic;
    private View viewImgStrike;
    private View viewImgQuote;
    private View viewImgH1;
    private View viewImgH2;
    private View viewImgH3;
    private View viewImgH4;
    private View viewImgLink;
    private View viewImgLine;

    /**
     * Uses the window's decor view as the search root. The activity must already have set its
     * content view, or the required-view lookups below throw.
     */
    @UiThread
    public AtyLiteratureClubEdit_ViewBinding(AtyLiteratureClubEdit target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binding runs in a fixed order and stops with an exception at the first view that is missing
     * or of the wrong type. Fields assigned before that point stay set, and no binder is returned.
     */
    @UiThread
    public AtyLiteratureClubEdit_ViewBinding(final AtyLiteratureClubEdit target, View source) {
        this.target = target;

        // The title id is read from butterknife.R, while every other id comes from an app module R
        // class. Either way, the root must hold a TextView with this id.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // One lookup serves both the field and the click handler. The description string only
        // appears in the exception message if the view is missing.
        View view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_save, "field 'btnSave' and method 'onSave'");
        // castView throws if the found view is not a Button, instead of leaving a field of the
        // wrong type.
        target.btnSave = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_save, "field 'btnSave'", Button.class);
        viewBtnSave = view;
        // The debounced listener drops a click that arrives before the main thread has re-enabled
        // clicks after the previous one. So two taps landing in the same pass call onSave once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSave();
            }
        });
        // The suspend image's id comes from a different module's R class than its neighbours. Like
        // the others, it is stored both in the activity field and here, so its listener can be
        // cleared.
        view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'imgSuspend' and method 'onClickDrafts'");
        target.imgSuspend = Utils.castView(view, com.zentaria.dallas_mo.R.id.img_suspend, "field 'imgSuspend'", ImageView.class);
        viewImgSuspend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDrafts();
            }
        });
        // These five views are only looked up and cast, with no listener attached. unbind
        // therefore only nulls their activity fields.
        target.flWebView = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.fl_webView, "field 'flWebView'", FrameLayout.class);
        // The view at this id must be the project's RichEditor2 type; any other view type fails
        // the cast check.
        target.mEditor = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mEditor, "field 'mEditor'", RichEditor2.class);
        target.lyTypeface = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_typeface, "field 'lyTypeface'", LinearLayout.class);
        target.lyLink = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_link, "field 'lyLink'", LinearLayout.class);
        target.bottomItem = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.bottom_item, "field 'bottomItem'", LinearLayout.class);
        // From here, each toolbar image follows the same steps: find it, cast it into the activity
        // field, remember the view, and attach a debounced listener that calls one no-argument
        // handler.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_select, "field 'imgSelect' and method 'onSelectImg'");
        target.imgSelect = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_select, "field 'imgSelect'", ImageView.class);
        viewImgSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectImg();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_typeface, "field 'imgTypeface' and method 'onImgTypeface'");
        target.imgTypeface = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_typeface, "field 'imgTypeface'", ImageView.class);
        viewImgTypeface = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgTypeface();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_more, "field 'imgMore' and method 'onImgMore'");
        target.imgMore = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_more, "field 'imgMore'", ImageView.class);
        viewImgMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgMore();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_revoke, "field 'imgRevoke' and method 'onImgRevoke'");
        target.imgRevoke = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_revoke, "field 'imgRevoke'", ImageView.class);
        viewImgRevoke = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgRevoke();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_reduction, "field 'imgReduction' and method 'onImgReduction'");
        target.imgReduction = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_reduction, "field 'imgReduction'", ImageView.class);
        viewImgReduction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgReduction();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_del, "field 'imgDel' and method 'onImgDel'");
        target.imgDel = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_del, "field 'imgDel'", ImageView.class);
        viewImgDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgDel();
            }
        });
        // Bold, italic, strike, quote and the four heading images each call their own onType
        // handler. None of them passes the clicked view along.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_bold, "field 'imgBold' and method 'onTypeBold'");
        target.imgBold = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_bold, "field 'imgBold'", ImageView.class);
        viewImgBold = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeBold();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_italic, "field 'imgItalic' and method 'onTypeItalic'");
        target.imgItalic = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_italic, "field 'imgItalic'", ImageView.class);
        viewImgItalic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeItalic();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_strike, "field 'imgStrike' and method 'onTypeStrike'");
        target.imgStrike = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_strike, "field 'imgStrike'", ImageView.class);
        viewImgStrike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeStrike();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_quote, "field 'imgQuote' and method 'onTypeQuote'");
        target.imgQuote = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_quote, "field 'imgQuote'", ImageView.class);
        viewImgQuote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeQuote();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_h1, "field 'imgH1' and method 'onTypeH1'");
        target.imgH1 = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_h1, "field 'imgH1'", ImageView.class);
        viewImgH1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeH1();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_h2, "field 'imgH2' and method 'onTypeH2'");
        target.imgH2 = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_h2, "field 'imgH2'", ImageView.class);
        viewImgH2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeH2();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_h3, "field 'imgH3' and method 'onTypeH3'");
        target.imgH3 = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_h3, "field 'imgH3'", ImageView.class);
        viewImgH3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeH3();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_h4, "field 'imgH4' and method 'onTypeH4'");
        target.imgH4 = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_h4, "field 'imgH4'", ImageView.class);
        viewImgH4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeH4();
            }
        });
        // Link, line and back are click-only. The view is stored for unbind but never written to
        // an activity field, which is why the description names only the method.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_link, "method 'onImgLink'");
        viewImgLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgLink();
            }
        });
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_line, "method 'onImgLine'");
        viewImgLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgLine();
            }
        });
        // Back is bound last, so if any earlier lookup throws, the back button gets no listener
        // from this binding.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBack'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    /**
     * Call at most once: a second call finds target null and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        AtyLiteratureClubEdit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast, while the remaining steps keep
        // working through the local copy.
        this.target = null;

        // Every activity field the constructor filled, 22 in all, is set back to null. Click-only
        // views have no field to clear.
        target.title = null;
        target.btnSave = null;
        target.imgSuspend = null;
        target.flWebView = null;
        target.mEditor = null;
        target.lyTypeface = null;
        target.lyLink = null;
        target.bottomItem = null;
        target.imgSelect = null;
        target.imgTypeface = null;
        target.imgMore = null;
        target.imgRevoke = null;
        target.imgReduction = null;
        target.imgDel = null;
        target.imgBold = null;
        target.imgItalic = null;
        target.imgStrike = null;
        target.imgQuote = null;
        target.imgH1 = null;
        target.imgH2 = null;
        target.imgH3 = null;
        target.imgH4 = null;

        // Each of the 19 stored views has its listener removed, which releases the anonymous
        // listeners that capture target. The view reference is then nulled, so this binder holds
        // no views afterwards.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewImgSuspend.setOnClickListener(null);
        viewImgSuspend = null;
        viewImgSelect.setOnClickListener(null);
        viewImgSelect = null;
        viewImgTypeface.setOnClickListener(null);
        viewImgTypeface = null;
        viewImgMore.setOnClickListener(null);
        viewImgMore = null;
        viewImgRevoke.setOnClickListener(null);
        viewImgRevoke = null;
        viewImgReduction.setOnClickListener(null);
        viewImgReduction = null;
        viewImgDel.setOnClickListener(null);
        viewImgDel = null;
        viewImgBold.setOnClickListener(null);
        viewImgBold = null;
        viewImgItalic.setOnClickListener(null);
        viewImgItalic = null;
        viewImgStrike.setOnClickListener(null);
        viewImgStrike = null;
        viewImgQuote.setOnClickListener(null);
        viewImgQuote = null;
        viewImgH1.setOnClickListener(null);
        viewImgH1 = null;
        viewImgH2.setOnClickListener(null);
        viewImgH2 = null;
        viewImgH3.setOnClickListener(null);
        viewImgH3 = null;
        viewImgH4.setOnClickListener(null);
        viewImgH4 = null;
        viewImgLink.setOnClickListener(null);
        viewImgLink = null;
        viewImgLine.setOnClickListener(null);
        viewImgLine = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
