/*
 * Looks up each widget EvaluateActivity needs from a root view, stores it in the activity's
 * fields, and routes taps on six of them to the activity's onViewClicked overloads; unbind later
 * reverses all of it. Every lookup is required and is cast to the field's type, so the constructor
 * fails with an exception when an id is missing or has the wrong widget type. The constructor must
 * therefore run on the UI thread after the activity's layout is in place. Views that get listeners
 * are also kept in this object's own fields, so unbind can detach those listeners after the
 * activity's fields are cleared.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already released.
   */
  private EvaluateActivity target;

  /**
   * Each of the six view fields below holds a view that got a click listener, kept only so unbind
   * can remove that listener.
   */
  private View imgSuspendView;

  private View rlEvaluateAddPicView;

  private View tvEvaluateCommiteView;

  private View lyGoodView;

  private View lyBadView;

  private View btnBackView;

  /**
   * Uses the window's decor view as the root, so ids are searched under the whole window that
   * holds the content set by setContentView.
   */
  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what Butter Knife reports if this id is absent. The same view is
    // then cast, so a wrong widget type also fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'imgSuspend' and method 'onViewClicked'");
    target.imgSuspend = Utils.castView(view, R.id.iv_attendance_rules, "field 'imgSuspend'", ImageView.class);
    imgSuspendView = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // reset has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ly_parent = Utils.findRequiredViewAsType(source, R.id.ly_parent, "field 'ly_parent'", LinearLayout.class);
    target.tvEvaluateTips1 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_tips1, "field 'tvEvaluateTips1'", TextView.class);
    target.ivEvaluateHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_head_img, "field 'ivEvaluateHeadImg'", ImageView.class);
    target.tvEvaluateName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_name, "field 'tvEvaluateName'", TextView.class);
    target.tvEvaluateRemark = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_remark, "field 'tvEvaluateRemark'", TextView.class);
    target.tvEvaluateTips2 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_tips2, "field 'tvEvaluateTips2'", TextView.class);
    target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rgSelect'", RadioGroup.class);
    target.imgSecondHandButtonAlbum = Utils.findRequiredViewAsType(source, R.id.img_second_hand_button_album, "field 'imgSecondHandButtonAlbum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_evaluate_add_pic, "field 'rlEvaluateAddPic' and method 'onViewClicked'");
    target.rlEvaluateAddPic = Utils.castView(view, R.id.rl_evaluate_add_pic, "field 'rlEvaluateAddPic'", RelativeLayout.class);
    rlEvaluateAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvEvaluateAddPic = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_add_pic, "field 'rvEvaluateAddPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_evaluate_commite, "field 'tvEvaluateCommite' and method 'onViewClicked'");
    target.tvEvaluateCommite = Utils.castView(view, R.id.tv_evaluate_commite, "field 'tvEvaluateCommite'", TextView.class);
    tvEvaluateCommiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEvaluateContent = Utils.findRequiredViewAsType(source, R.id.et_evaluate_content, "field 'etEvaluateContent'", EditText.class);
    // The title id comes from butterknife.R, not the app's R, so the layout's title view has to
    // carry that id.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_good, "field 'ly_good' and method 'onViewClicked'");
    target.ly_good = Utils.castView(view, R.id.ly_good, "field 'ly_good'", LinearLayout.class);
    lyGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bad, "field 'ly_bad' and method 'onViewClicked'");
    target.ly_bad = Utils.castView(view, R.id.ly_bad, "field 'ly_bad'", LinearLayout.class);
    lyBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_good = Utils.findRequiredViewAsType(source, R.id.img_good, "field 'img_good'", ImageView.class);
    target.img_bad = Utils.findRequiredViewAsType(source, R.id.img_bad, "field 'img_bad'", ImageView.class);
    target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tv_good'", TextView.class);
    target.tv_bad = Utils.findRequiredViewAsType(source, R.id.tv_bad, "field 'tv_bad'", TextView.class);
    // The back button gets no field, only a listener. It calls the no-argument onViewClicked
    // overload instead of the View-taking one used by the other five listeners.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @CallSuper
  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    // A second unbind call fails here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if a later step throws, these bindings count as
    // released.
    this.target = null;

    target.imgSuspend = null;
    target.ly_parent = null;
    target.tvEvaluateTips1 = null;
    target.ivEvaluateHeadImg = null;
    target.tvEvaluateName = null;
    target.tvEvaluateRemark = null;
    target.tvEvaluateTips2 = null;
    target.rgSelect = null;
    target.imgSecondHandButtonAlbum = null;
    target.rlEvaluateAddPic = null;
    target.rvEvaluateAddPic = null;
    target.tvEvaluateCommite = null;
    target.etEvaluateContent = null;
    target.title = null;
    target.ly_good = null;
    target.ly_bad = null;
    target.img_good = null;
    target.img_bad = null;
    target.tv_good = null;
    target.tv_bad = null;

    // Listeners are removed because each anonymous listener captures target and would keep the
    // activity reachable from its view.
    imgSuspendView.setOnClickListener(null);
    imgSuspendView = null;
    rlEvaluateAddPicView.setOnClickListener(null);
    rlEvaluateAddPicView = null;
    tvEvaluateCommiteView.setOnClickListener(null);
    tvEvaluateCommiteView = null;
    lyGoodView.setOnClickListener(null);
    lyGoodView = null;
    lyBadView.setOnClickListener(null);
    lyBadView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
