/*
 * Connects CheckResultActivity to its layout. Each annotated view is looked up under a root view
 * and stored in the activity's field, and click listeners forwarding to onViewClicked are set on
 * the change and back buttons. unbind undoes all of this, and can run only once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class CheckResultActivity_ViewBinding implements Unbinder {
  private CheckResultActivity target;

  private View btnToChangeView;
  private View btnBackView;

  @UiThread
  public CheckResultActivity_ViewBinding(CheckResultActivity target) {
    // With no root given, the lookups search the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckResultActivity_ViewBinding(final CheckResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and names the
    // field in the message.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.tvShenheState = Utils.findRequiredViewAsType(source, R.id.tv_shenhe_state, "field 'tvShenheState'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvZhixunPhone = Utils.findRequiredViewAsType(source, R.id.tv_zhixun_phone, "field 'tvZhixunPhone'", TextView.class);
    target.linZhixun = Utils.findRequiredViewAsType(source, R.id.lin_zhixun, "field 'linZhixun'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.linTips = Utils.findRequiredViewAsType(source, R.id.lin_tips, "field 'linTips'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_to_change, "field 'btnToChange' and method 'onViewClicked'");
    target.btnToChange = Utils.castView(view, R.id.btn_to_change, "field 'btnToChange'", Button.class);
    btnToChangeView = view;
    // Debounced listener, so repeated taps in quick succession are ignored rather than opening the
    // edit screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field; only the view is kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckResultActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvShenheState = null;
    target.mRecyclerView = null;
    target.tvZhixunPhone = null;
    target.linZhixun = null;
    target.tvTips = null;
    target.linTips = null;
    target.btnToChange = null;

    // Removing the listeners drops their references to the activity.
    btnToChangeView.setOnClickListener(null);
    btnToChangeView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
