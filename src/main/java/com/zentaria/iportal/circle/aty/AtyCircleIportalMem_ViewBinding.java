/*
 * Connects the member search screen's views to fields of AtyCircleIportalMem and its editor, text
 * and click events to the activity's methods. The constructor looks up each view under a source
 * view, attaches listeners that call the activity, and keeps the views and the text watcher.
 * unbind() nulls the activity's fields and detaches each listener, including removing the watcher
 * from the search field. Build it after the layout is set, on the UI thread, and unbind at most
 * once.
 */
package com.zentaria.iportal.circle.aty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyCircleIportalMem_ViewBinding implements Unbinder {
  private AtyCircleIportalMem target;

  /**
   * The search field carries three bindings: the field itself, an editor-action listener and a
   * text watcher.
   */
  private View etSearchView;

  /**
   * Kept because a TextWatcher can only be removed by passing the same instance to
   * removeTextChangedListener.
   */
  private TextWatcher searchTextWatcher;

  private View btnAddContactView;

  private View imgCleanView;

  private View btnBackView;

  /**
   * Passes the window's decor view so lookups cover the whole activity layout.
   */
  @UiThread
  public AtyCircleIportalMem_ViewBinding(AtyCircleIportalMem target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCircleIportalMem_ViewBinding(final AtyCircleIportalMem target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Lookups fail at bind time if an id is absent or the view has the wrong type, so the activity
    // never sees a null field for these.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch', method 'onEditorAction', and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's return value is passed straight through, so it decides whether the editor
        // action counts as consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Only onTextChanged forwards to the activity; the before and after callbacks are left empty
    // because the activity binds only the text-changed callback.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the new text is passed on; start, before and count are dropped.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.rlSerachResult = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.rl_serach_result, "field 'rlSerachResult'", RelativeLayout.class);
    target.lyContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_content, "field 'lyContent'", LinearLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    // tvName's id comes from another module's R class, so that module's layout id must be present
    // in this screen.
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_add_contact, "field 'btnAddContact' and method 'addContactClick'");
    target.btnAddContact = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_add_contact, "field 'btnAddContact'", Button.class);
    btnAddContactView = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps sends one add
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContactClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_clean, "field 'imgClean' and method 'onCleanClick'");
    target.imgClean = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_clean, "field 'imgClean'", ImageView.class);
    imgCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick();
      }
    });
    // The back button has no field in the activity; this class alone holds the view so its
    // listener can be detached.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBack();
      }
    });
  }

  /**
   * Subclasses overriding this must call it, or the listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    AtyCircleIportalMem target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etSearch = null;
    target.rlSerachResult = null;
    target.lyContent = null;
    target.imgIcon = null;
    target.tvName = null;
    target.imgSex = null;
    target.tvContent = null;
    target.btnAddContact = null;
    target.imgClean = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    ((TextView) etSearchView).removeTextChangedListener(searchTextWatcher);
    // Removing the watcher before nulling it matters: once the reference is gone, the instance can
    // no longer be taken off the EditText.
    searchTextWatcher = null;
    etSearchView = null;
    btnAddContactView.setOnClickListener(null);
    btnAddContactView = null;
    imgCleanView.setOnClickListener(null);
    imgCleanView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
