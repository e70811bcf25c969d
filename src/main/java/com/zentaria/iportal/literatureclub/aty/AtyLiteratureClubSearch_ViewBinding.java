/*
 * Connects the search screen's views and listeners to the activity. The one-argument constructor
 * binds against the window's decor view. The two-argument constructor finds each required view and
 * stores it in the activity field. It then attaches listeners that forward editor actions, text
 * changes, history row taps and button clicks to the activity's handler methods. Each view that
 * gets a listener is also kept here so unbind can detach it. unbind nulls every activity field it
 * set and throws if called a second time.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

public class AtyLiteratureClubSearch_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private AtyLiteratureClubSearch target;

  private View viewEtSearch;

  /**
   * The same watcher instance must be kept, since removeTextChangedListener needs the exact object
   * that was added.
   */
  private TextWatcher viewEtSearchTextWatcher;

  private View viewLvHistory;

  private View viewImgClear;

  private View viewLyRefresh;

  private View viewLyClearAll;

  private View viewTvCancel;

  private View viewLyUserMore;

  @UiThread
  public AtyLiteratureClubSearch_ViewBinding(AtyLiteratureClubSearch target) {
    // The decor view is the root of the activity's window, so it reaches every id in the content
    // layout set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubSearch_ViewBinding(final AtyLiteratureClubSearch target, View source) {
    this.target = target;

    View view;
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    // The description lists every member tied to this view and is used in the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch', method 'onEditorAction', and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The handler's return value is passed back, and the activity's handler always returns
        // true, so the action counts as consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    viewEtSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the during-change callback is forwarded; the other two callbacks stay empty.
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtSearchTextWatcher);
    target.imgFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'imgFlag'", ImageView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.lv_history, "field 'lvHistory' and method 'onItemtClick'");
    target.lvHistory = Utils.castView(view, R.id.lv_history, "field 'lvHistory'", MyListView.class);
    viewLvHistory = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the tapped position is forwarded; the handler looks the entry up itself.
        target.onItemtClick(p2);
      }
    });
    target.slHistory = Utils.findRequiredViewAsType(source, R.id.sl_history, "field 'slHistory'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'img_clear' and method 'onClearSearKey'");
    target.img_clear = Utils.castView(view, R.id.img_clear, "field 'img_clear'", ImageView.class);
    viewImgClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearKey();
      }
    });
    target.lySearchKey = Utils.findRequiredViewAsType(source, R.id.ly_search_key, "field 'lySearchKey'", LinearLayout.class);
    target.lySearchResult = Utils.findRequiredViewAsType(source, R.id.ly_search_result, "field 'lySearchResult'", LinearLayout.class);
    target.lyUserList = Utils.findRequiredViewAsType(source, R.id.ly_user_list, "field 'lyUserList'", LinearLayout.class);
    target.lvArticle = Utils.findRequiredViewAsType(source, R.id.lv_article, "field 'lvArticle'", ListView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    // These views are bound only for clicks, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.ly_refresh, "method 'onRefresh'");
    viewLyRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_clear_all, "method 'onClearAllHistory'");
    viewLyClearAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearAllHistory();
      }
    });
    // The cancel id comes from the dallas_core module's R class rather than the app's.
    view = Utils.findRequiredView(source, com.zentaria.dallas_core.R.id.tv_cancel, "method 'onCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_user_more, "method 'userMore'");
    viewLyUserMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubSearch target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.etSearch = null;
    target.imgFlag = null;
    target.labels = null;
    target.lvHistory = null;
    target.slHistory = null;
    target.img_clear = null;
    target.lySearchKey = null;
    target.lySearchResult = null;
    target.lyUserList = null;
    target.lvArticle = null;
    target.tvNoResult = null;

    ((TextView) viewEtSearch).setOnEditorActionListener(null);
    ((TextView) viewEtSearch).removeTextChangedListener(viewEtSearchTextWatcher);
    // Listeners are detached before the references are dropped so the views no longer call back
    // into the activity.
    viewEtSearchTextWatcher = null;
    viewEtSearch = null;
    ((AdapterView<?>) viewLvHistory).setOnItemClickListener(null);
    viewLvHistory = null;
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
    viewLyRefresh.setOnClickListener(null);
    viewLyRefresh = null;
    viewLyClearAll.setOnClickListener(null);
    viewLyClearAll = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLyUserMore.setOnClickListener(null);
    viewLyUserMore = null;
  }
}
