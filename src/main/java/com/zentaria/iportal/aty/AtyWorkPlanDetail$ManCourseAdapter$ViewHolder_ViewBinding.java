/*
 * Connects the row views of a course list item to the fields of its view holder and later releases
 * them. The constructor looks up each view in the inflated row by its resource id and stores it in
 * the holder. Unbind clears the stored holder and then sets every holder field back to null.
 * Construction must come first, and unbind may run only once per binding, because a second call
 * finds no holder and throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyWorkPlanDetail$ManCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private AtyWorkPlanDetail.ManCourseAdapter.ViewHolder target;

  @UiThread
  public AtyWorkPlanDetail$ManCourseAdapter$ViewHolder_ViewBinding(
      AtyWorkPlanDetail.ManCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the row has no view with this id, or the view is not of the
    // given class, the lookup throws with the quoted field description. A layout change that drops
    // or retypes an id therefore fails here, when the row is bound.
    target.lyBg = Utils.findRequiredViewAsType(source, R.id.ly_bg, "field 'lyBg'", LinearLayout.class);
    // This id comes from a different package's resource class than the other ids, so the row
    // layout must use that exact id for the name view.
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    target.lyDetail = Utils.findRequiredViewAsType(source, R.id.ly_detail, "field 'lyDetail'", LinearLayout.class);
    target.textView04 = Utils.findRequiredViewAsType(source, R.id.TextView04, "field 'textView04'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.textView09 = Utils.findRequiredViewAsType(source, R.id.TextView09, "field 'textView09'", TextView.class);
    target.tvCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tvCourseTeacher'", TextView.class);
    target.textView07 = Utils.findRequiredViewAsType(source, R.id.TextView07, "field 'textView07'", TextView.class);
    target.tvCourseHours = Utils.findRequiredViewAsType(source, R.id.tv_course_hours, "field 'tvCourseHours'", TextView.class);
    target.textView05 = Utils.findRequiredViewAsType(source, R.id.TextView05, "field 'textView05'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.textView02 = Utils.findRequiredViewAsType(source, R.id.TextView02, "field 'textView02'", TextView.class);
    target.tvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tvCourseInfo'", TextView.class);
    target.textView01 = Utils.findRequiredViewAsType(source, R.id.TextView01, "field 'textView01'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyWorkPlanDetail.ManCourseAdapter.ViewHolder target = this.target;
    // The holder reference is cleared before the fields are nulled, so a second unbind fails at
    // once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping the row's views reachable after
    // unbinding.
    target.lyBg = null;
    target.tvName = null;
    target.lyDetail = null;
    target.textView04 = null;
    target.tvDetailName = null;
    target.textView09 = null;
    target.tvCourseTeacher = null;
    target.textView07 = null;
    target.tvCourseHours = null;
    target.textView05 = null;
    target.tvScore = null;
    target.textView02 = null;
    target.tvCourseInfo = null;
    target.textView01 = null;
    target.tvDate = null;
    target.textView2 = null;
    target.tvResource = null;
  }
}
