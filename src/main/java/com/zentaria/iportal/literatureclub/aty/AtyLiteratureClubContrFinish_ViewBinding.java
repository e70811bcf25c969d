/*
 * Connects AtyLiteratureClubContrFinish to its layout. It writes the title view into the activity
 * and routes the back and progress buttons to their handler methods. unbind releases the title
 * field and both listeners, and it may be called only once.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyLiteratureClubContrFinish_ViewBinding implements Unbinder {
  private AtyLiteratureClubContrFinish target;

  private View backView;

  private View progressView;

  @UiThread
  public AtyLiteratureClubContrFinish_ViewBinding(AtyLiteratureClubContrFinish target) {
    // The decor view serves as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubContrFinish_ViewBinding(final AtyLiteratureClubContrFinish target,
      View source) {
    this.target = target;

    View view;
    // The title id is taken from butterknife.R, the same class the activity uses for its
    // @BindView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Only a listener is attached here, since the activity keeps no field for this button.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_progress, "method 'onBtnProgressClick'");
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnProgressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubContrFinish target = this.target;
    // Throws on a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Removing both listeners drops their references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    progressView.setOnClickListener(null);
    progressView = null;
  }
}
