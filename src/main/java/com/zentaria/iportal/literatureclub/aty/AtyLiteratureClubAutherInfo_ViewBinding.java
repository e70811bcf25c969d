/*
 * Connects AtyLiteratureClubAutherInfo to its layout. It finds each view by id, casts it to the
 * field's type and writes it into the activity. It also registers the two click handlers for the
 * back icon and the follow button. unbind reverses all of this, and it may be called only once per
 * binding.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyLiteratureClubAutherInfo_ViewBinding implements Unbinder {
  private AtyLiteratureClubAutherInfo target;

  /**
   * Kept so unbind can remove the click listener from the back icon.
   */
  private View backView;

  /**
   * Kept so unbind can remove the click listener from the follow button.
   */
  private View followView;

  @UiThread
  public AtyLiteratureClubAutherInfo_ViewBinding(AtyLiteratureClubAutherInfo target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubAutherInfo_ViewBinding(final AtyLiteratureClubAutherInfo target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing from the
    // layout, naming both the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onImgBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops a repeat click that arrives too soon after the last one, so a
    // double tap triggers one back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBack();
      }
    });
    target.lyBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ly = Utils.findRequiredViewAsType(source, R.id.ly, "field 'ly'", LinearLayout.class);
    target.tvFollowed = Utils.findRequiredViewAsType(source, R.id.tv_followed, "field 'tvFollowed'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvPraised = Utils.findRequiredViewAsType(source, R.id.tv_praised, "field 'tvPraised'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onFollow'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", LinearLayout.class);
    followView = view;
    // The clicked view is passed on, which lets onFollow read the author bean from its tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow(p0);
      }
    });
    target.imgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.imgFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'imgFlag'", ImageView.class);
    // This id comes from a different R class than the rest, so the view must exist under that id
    // in the inflated layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvArticle = Utils.findRequiredViewAsType(source, R.id.lv_article, "field 'lvArticle'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubAutherInfo target = this.target;
    // A second call throws instead of failing silently, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.imgBack = null;
    target.lyBack = null;
    target.sv = null;
    target.imgIcon = null;
    target.tvNickName = null;
    target.ly = null;
    target.tvFollowed = null;
    target.tvFans = null;
    target.tvSignature = null;
    target.tvPraised = null;
    target.btnFollow = null;
    target.imgFollow = null;
    target.tvFollow = null;
    target.imgFlag = null;
    target.tvTitle = null;
    target.lvArticle = null;

    // The listeners hold references back to the activity, so they are removed along with the view
    // references.
    backView.setOnClickListener(null);
    backView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
