/*
 * Connects AtyLiteratureClubModifyMineInfo to its layout. The constructor looks up the title, icon
 * image, nickname and signature text views and the icon row. It sends taps on the icon, nickname
 * and signature rows and on the back button to the activity's handlers. Each clickable view is
 * also kept in a private field so unbind can detach its listener and drop every reference; a
 * second unbind throws.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyLiteratureClubModifyMineInfo_ViewBinding implements Unbinder {
  private AtyLiteratureClubModifyMineInfo target;

  private View rlIconView;

  private View btnBack;

  private View rlNickNameView;

  private View rlSignatureView;

  @UiThread
  public AtyLiteratureClubModifyMineInfo_ViewBinding(AtyLiteratureClubModifyMineInfo target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubModifyMineInfo_ViewBinding(final AtyLiteratureClubModifyMineInfo target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup binds the icon row twice: as the rlIcon field, typed by castView, and as the
    // click target for onEditIcon.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.rl_icon,
        "field 'rlIcon' and method 'onEditIcon'");
    target.rlIcon = Utils.castView(view, com.zentaria.iportalandroid.R.id.rl_icon, "field 'rlIcon'",
        RelativeLayout.class);
    // Kept apart from target.rlIcon because unbind nulls that field on the activity but still
    // needs the view to remove its listener.
    rlIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditIcon();
      }
    });
    target.imgIcon = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_icon,
        "field 'imgIcon'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_nick_name,
        "field 'tvNickName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_signature,
        "field 'tvSignature'", TextView.class);
    // Back button taps go to the activity's onBtnCancleClick.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnCancleClick'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancleClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.rl_nick_name,
        "method 'onModifyNickName'");
    rlNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyNickName();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.rl_signature,
        "method 'onModifySignature'");
    rlSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifySignature();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubModifyMineInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rlIcon = null;
    target.imgIcon = null;
    target.tvNickName = null;
    target.tvSignature = null;

    // Listeners are removed before the references are dropped, so a late tap cannot reach the
    // cleared activity.
    rlIconView.setOnClickListener(null);
    rlIconView = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
    rlNickNameView.setOnClickListener(null);
    rlNickNameView = null;
    rlSignatureView.setOnClickListener(null);
    rlSignatureView = null;
  }
}
