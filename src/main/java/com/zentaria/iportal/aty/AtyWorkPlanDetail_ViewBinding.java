/*
 * Binds an AtyWorkPlanDetail's view fields to views found under a root view, sends clicks on three
 * views to its methods, and undoes both in unbind. The constructor looks up each id, requires it
 * to be present and of the stated class, and stores the view into the target. The three clickable
 * views are also kept here so unbind can detach their listeners. unbind must follow the
 * constructor exactly once, because a second call throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

public class AtyWorkPlanDetail_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. unbind sets it to null, and that null marks the
   * binding as already cleared.
   */
  private AtyWorkPlanDetail target;

  /**
   * Kept only so unbind can remove its click listener. It is the same view that is stored in
   * target.lyPostRank.
   */
  private View postRankView;

  private View postLevelView;

  /**
   * The back button has no field in the target, so this is the only reference to it.
   */
  private View backView;

  @UiThread
  public AtyWorkPlanDetail_ViewBinding(AtyWorkPlanDetail target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyWorkPlanDetail_ViewBinding(final AtyWorkPlanDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // another class. A layout lacking any one of these ids fails here.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.tvCommittee = Utils.findRequiredViewAsType(source, R.id.tv_committee, "field 'tvCommittee'", TextView.class);
    target.tvPostRank = Utils.findRequiredViewAsType(source, R.id.tv_post_rank, "field 'tvPostRank'", TextView.class);
    target.imgPostRank = Utils.findRequiredViewAsType(source, R.id.img_post_rank, "field 'imgPostRank'", ImageView.class);
    target.tvPostLevel = Utils.findRequiredViewAsType(source, R.id.tv_post_level, "field 'tvPostLevel'", TextView.class);
    target.imgPostLevel = Utils.findRequiredViewAsType(source, R.id.img_post_level, "field 'imgPostLevel'", ImageView.class);
    target.rlWorkPlan = Utils.findRequiredViewAsType(source, R.id.rl_work_plan, "field 'rlWorkPlan'", RelativeLayout.class);
    target.lvManCourse = Utils.findRequiredViewAsType(source, R.id.lv_man_course, "field 'lvManCourse'", MyListView.class);
    target.lvMajCourse = Utils.findRequiredViewAsType(source, R.id.lv_maj_course, "field 'lvMajCourse'", MyListView.class);
    // One lookup serves both the field and the click binding, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.ly_post_rank, "field 'lyPostRank' and method 'getPostRank'");
    target.lyPostRank = Utils.castView(view, R.id.ly_post_rank, "field 'lyPostRank'", LinearLayout.class);
    postRankView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the target's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPostRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_post_level, "field 'lyPostLevel' and method 'getPostLevel'");
    target.lyPostLevel = Utils.castView(view, R.id.ly_post_level, "field 'lyPostLevel'", LinearLayout.class);
    postLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPostLevel();
      }
    });
    // This id comes from another library's R class and is bound as a plain View.
    target.line = Utils.findRequiredView(source, com.king.zxing.R.id.line, "field 'line'");
    target.tvCourseLeft = Utils.findRequiredViewAsType(source, R.id.tv_course_left, "field 'tvCourseLeft'", TextView.class);
    target.tvCourseRight = Utils.findRequiredViewAsType(source, R.id.tv_course_right, "field 'tvCourseRight'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // Only a click handler is bound for this id; no target field receives it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    AtyWorkPlanDetail target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this first makes any later unbind hit the check above.
    this.target = null;

    target.title = null;
    target.tvCommittee = null;
    target.tvPostRank = null;
    target.imgPostRank = null;
    target.tvPostLevel = null;
    target.imgPostLevel = null;
    target.rlWorkPlan = null;
    target.lvManCourse = null;
    target.lvMajCourse = null;
    target.lyPostRank = null;
    target.lyPostLevel = null;
    target.line = null;
    target.tvCourseLeft = null;
    target.tvCourseRight = null;
    target.tvLevel = null;

    // Removing the listeners drops the anonymous click listeners, which capture target, so these
    // views stop referring to the activity through them.
    postRankView.setOnClickListener(null);
    postRankView = null;
    postLevelView.setOnClickListener(null);
    postLevelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
