/*
 * Binds the follow-list activity's views into its fields and forwards view events to its handlers,
 * then undoes this in unbind. The search box gets an editor-action listener and a text watcher.
 * The clear icon, cancel text and back button get debounced click listeners. Each hooked view, and
 * the watcher, is kept in a field so unbind can detach exactly what was attached. unbind nulls
 * target first, so a second call throws.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

public class AtyLiteratureClubFollowList_ViewBinding implements Unbinder {
    private AtyLiteratureClubFollowList target;

    private View viewEtSearch;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added; a new
     * instance would not be removed.
     */
    private TextWatcher viewEtSearchTextWatcher;
    private View viewImgClear;
    private View viewTvCancel;
    private View viewBtnBack;

    @UiThread
    public AtyLiteratureClubFollowList_ViewBinding(AtyLiteratureClubFollowList target) {
        // Using the decor view as the root requires setContentView to have run already, and the
        // activity's onCreate does this before it binds.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyLiteratureClubFollowList_ViewBinding(final AtyLiteratureClubFollowList target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.lvUser = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_user, "field 'lvUser'", MyNoticeListView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        // The search box is looked up once and used three ways: as the etSearch field, for editor
        // actions and for text changes.
        View view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch', method 'onEditorAction', and method 'onTextChanged'");
        target.etSearch = Utils.castView(view, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch'", EditText.class);
        viewEtSearch = view;
        TextView textView = (TextView) view;
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Passes the activity's return value straight back, so whether the action is
                // consumed is decided by the activity.
                return target.onEditorAction(v, actionId, event);
            }
        });
        // Only onTextChanged is forwarded; the before and after callbacks do nothing.
        viewEtSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        textView.addTextChangedListener(viewEtSearchTextWatcher);
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_clear, "field 'img_clear' and method 'onClearSearKey'");
        target.img_clear = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_clear, "field 'img_clear'", ImageView.class);
        viewImgClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearSearKey();
            }
        });
        // The cancel text's id comes from a different module's R class. It has no activity field
        // and is kept only so unbind can clear its listener.
        view = Utils.findRequiredView(source, com.zentaria.dallas_core.R.id.tv_cancel, "method 'onCancel'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
        // Back is also click-only and calls onBtnBack.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyLiteratureClubFollowList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before the listeners are removed. The search box's editor listener
        // and watcher are therefore removed through the stored view, because etSearch is already
        // null by that point.
        target.title = null;
        target.lvUser = null;
        target.rlSearch = null;
        target.etSearch = null;
        target.img_clear = null;

        ((TextView) viewEtSearch).setOnEditorActionListener(null);
        ((TextView) viewEtSearch).removeTextChangedListener(viewEtSearchTextWatcher);
        viewEtSearchTextWatcher = null;
        viewEtSearch = null;
        viewImgClear.setOnClickListener(null);
        viewImgClear = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
