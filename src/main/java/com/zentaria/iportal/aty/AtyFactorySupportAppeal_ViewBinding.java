/*
 * Connects the views of an AtyFactorySupportAppeal screen to its fields and its click handler. The
 * constructor looks up each required view by id under the given root and assigns it to the
 * matching target field. For the ten clickable views it also installs a debouncing listener that
 * forwards to target.onClick and keeps the view so the listener can be removed later. unbind
 * clears the stored target first, then nulls every bound field and detaches the ten listeners. A
 * second unbind throws IllegalStateException.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyFactorySupportAppeal_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; clearing it is what makes a repeated unbind fail.
     */
    private AtyFactorySupportAppeal target;

    /**
     * Kept only so unbind can remove the click listener; the nine fields below do the same job for
     * the other clickable views.
     */
    private View viewBtnBack;

    private View viewEmojiRadioOne;

    private View viewEmojiRadioTwo;

    private View viewEmojiRadioThree;

    private View viewEmojiRadioFour;

    private View viewEmojiRadioFive;

    private View viewImgAddOne;

    private View viewImgAddTwo;

    private View viewImgAddThree;

    private View viewBtnConfirm;

    @UiThread
    public AtyFactorySupportAppeal_ViewBinding(AtyFactorySupportAppeal target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyFactorySupportAppeal_ViewBinding(final AtyFactorySupportAppeal target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found, and the text names the field and method
        // in that error. castView then checks that the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        viewBtnBack = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been released on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click binding are fetched and type-checked in one step and are not kept
        // here, since unbind only has to null the target field.
        target.rb_advice = Utils.findRequiredViewAsType(source, R.id.rb_advice, "field 'rb_advice'", RadioButton.class);
        target.rb_satisfy = Utils.findRequiredViewAsType(source, R.id.rb_satisfy, "field 'rb_satisfy'", RadioButton.class);
        target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
        target.tv_name_suspend = Utils.findRequiredViewAsType(source, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
        // img_suspend and rl_bg_title are resolved through the com.zentaria.dallas_mo R class
        // instead of this module's R.
        target.img_suspend = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend'", ImageView.class);
        target.rl_bg_title = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'rl_bg_title'", RelativeLayout.class);
        // Bound as a ViewStub, so the field holds the stub rather than any layout it later
        // inflates.
        target.appeal_satisfaction = Utils.findRequiredViewAsType(source, R.id.appeal_satisfaction, "field 'appeal_satisfaction'", ViewStub.class);
        target.feed_radio_group = Utils.findRequiredViewAsType(source, R.id.feed_radio_group, "field 'feed_radio_group'", RadioGroup.class);
        // All five emoji views share target.onClick with the other clickable views, which receives
        // the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.emoji_radio_one, "field 'emoji_radio_one' and method 'onClick'");
        target.emoji_radio_one = Utils.castView(view, R.id.emoji_radio_one, "field 'emoji_radio_one'", ImageView.class);
        viewEmojiRadioOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.emoji_radio_two, "field 'emoji_radio_two' and method 'onClick'");
        target.emoji_radio_two = Utils.castView(view, R.id.emoji_radio_two, "field 'emoji_radio_two'", ImageView.class);
        viewEmojiRadioTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.emoji_radio_three, "field 'emoji_radio_three' and method 'onClick'");
        target.emoji_radio_three = Utils.castView(view, R.id.emoji_radio_three, "field 'emoji_radio_three'", ImageView.class);
        viewEmojiRadioThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.emoji_radio_four, "field 'emoji_radio_four' and method 'onClick'");
        target.emoji_radio_four = Utils.castView(view, R.id.emoji_radio_four, "field 'emoji_radio_four'", ImageView.class);
        viewEmojiRadioFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.emoji_radio_five, "field 'emoji_radio_five' and method 'onClick'");
        target.emoji_radio_five = Utils.castView(view, R.id.emoji_radio_five, "field 'emoji_radio_five'", ImageView.class);
        viewEmojiRadioFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_problem_detail = Utils.findRequiredViewAsType(source, R.id.et_problem_detail, "field 'et_problem_detail'", EditText.class);
        // The three image-add views follow the same pattern: looked up, cast, kept for unbind, and
        // forwarded to target.onClick.
        view = Utils.findRequiredView(source, R.id.img_add_one, "field 'img_add_one' and method 'onClick'");
        target.img_add_one = Utils.castView(view, R.id.img_add_one, "field 'img_add_one'", ImageView.class);
        viewImgAddOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_add_two, "field 'img_add_two' and method 'onClick'");
        target.img_add_two = Utils.castView(view, R.id.img_add_two, "field 'img_add_two'", ImageView.class);
        viewImgAddTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_02 and rl_03 are plain fields with no listener.
        target.rl_02 = Utils.findRequiredViewAsType(source, R.id.rl_02, "field 'rl_02'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_add_three, "field 'img_add_three' and method 'onClick'");
        target.img_add_three = Utils.castView(view, R.id.img_add_three, "field 'img_add_three'", ImageView.class);
        viewImgAddThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_03 = Utils.findRequiredViewAsType(source, R.id.rl_03, "field 'rl_03'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last lookup. Any missing id above aborts construction with the target only partly
        // filled.
        target.sv_advice = Utils.findRequiredViewAsType(source, R.id.sv_advice, "field 'sv_advice'", ScrollView.class);
    }

    /**
     * The stored target is cleared before any other work, so a second call throws instead of
     * nulling everything twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        AtyFactorySupportAppeal target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields stops the activity object from holding these views after
        // unbinding.
        target.btn_back = null;
        target.rb_advice = null;
        target.rb_satisfy = null;
        target.rg_tab = null;
        target.tv_name_suspend = null;
        target.img_suspend = null;
        target.rl_bg_title = null;
        target.appeal_satisfaction = null;
        target.feed_radio_group = null;
        target.emoji_radio_one = null;
        target.emoji_radio_two = null;
        target.emoji_radio_three = null;
        target.emoji_radio_four = null;
        target.emoji_radio_five = null;
        target.et_problem_detail = null;
        target.img_add_one = null;
        target.img_add_two = null;
        target.rl_02 = null;
        target.img_add_three = null;
        target.rl_03 = null;
        target.btn_confirm = null;
        target.sv_advice = null;

        // Detaching the listeners removes the anonymous listeners' references to the target; each
        // kept view field is nulled afterwards.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewEmojiRadioOne.setOnClickListener(null);
        viewEmojiRadioOne = null;
        viewEmojiRadioTwo.setOnClickListener(null);
        viewEmojiRadioTwo = null;
        viewEmojiRadioThree.setOnClickListener(null);
        viewEmojiRadioThree = null;
        viewEmojiRadioFour.setOnClickListener(null);
        viewEmojiRadioFour = null;
        viewEmojiRadioFive.setOnClickListener(null);
        viewEmojiRadioFive = null;
        viewImgAddOne.setOnClickListener(null);
        viewImgAddOne = null;
        viewImgAddTwo.setOnClickListener(null);
        viewImgAddTwo = null;
        viewImgAddThree.setOnClickListener(null);
        viewImgAddThree = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
