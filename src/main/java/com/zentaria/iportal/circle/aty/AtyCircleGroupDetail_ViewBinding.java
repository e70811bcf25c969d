/*
 * Connects the group detail screen's views to fields of AtyCircleGroupDetail and routes their
 * clicks to its handler methods. The constructor looks up each view under a source view, stores it
 * in the activity, and attaches a listener that calls back into the activity. It also keeps its
 * own reference to every view that got a listener. unbind() later nulls the activity's view fields
 * and detaches each listener through those references. Construct it once on the UI thread after
 * the layout is set, and call unbind() at most once.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.SwitchButton2;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity until unbind() clears it; a null target marks this binding as already
 * released.
 */
public class AtyCircleGroupDetail_ViewBinding implements Unbinder {
  private AtyCircleGroupDetail target;

  /**
   * Each of these xxxView fields keeps the exact view a listener was attached to, so unbind() can
   * detach it even after the activity's own fields are nulled.
   */
  private View imgHeadView;

  private View gvMemberView;

  private View tvAllMemView;

  private View tvGroupNameEdView;

  private View lyGroupCodeView;

  private View tvMyNickView;

  private View lyNoTalkView;

  private View btnExitView;

  private View btnBackView;

  private View lyClearRecordView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's whole content
   * tree can be found.
   */
  @UiThread
  public AtyCircleGroupDetail_ViewBinding(AtyCircleGroupDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through the library's required-view helpers, which fail at bind time if an id
   * is missing or has another view type, instead of leaving a null field.
   */
  @UiThread
  public AtyCircleGroupDetail_ViewBinding(final AtyCircleGroupDetail target, View source) {
    this.target = target;

    View view;
    // This id comes from the library's R class rather than the app's R, unlike every other lookup
    // here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_head, "field 'imgHead' and method 'onChangeHead'");
    target.imgHead = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_head, "field 'imgHead'", CircleImageView.class);
    imgHeadView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on the avatar
    // triggers onChangeHead once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeHead();
      }
    });
    target.tvGroupName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // The member grid gets an item-click listener instead of a click listener; only the clicked
    // position is passed on, and the view, row id and adapter are dropped.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.gv_member, "field 'gvMember' and method 'onItemClick'");
    target.gvMember = Utils.castView(view, com.zentaria.iportalandroid.R.id.gv_member, "field 'gvMember'", MyGridView.class);
    gvMemberView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_all_mem, "field 'tvAllMem' and method 'onShowAllMem'");
    target.tvAllMem = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_all_mem, "field 'tvAllMem'", TextView.class);
    tvAllMemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAllMem();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_group_name_ed, "field 'tvGroupNameEd' and method 'onEditGroupName'");
    target.tvGroupNameEd = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_group_name_ed, "field 'tvGroupNameEd'", TextView.class);
    tvGroupNameEdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditGroupName();
      }
    });
    // Views bound with findRequiredViewAsType get no listener, so they have no matching xxxView
    // field and need no cleanup beyond nulling the activity field.
    target.imgGroupNameEd = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_group_name_ed, "field 'imgGroupNameEd'", ImageView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_group_code, "field 'lyGroupCode' and method 'onShowGroupCode'");
    target.lyGroupCode = Utils.castView(view, com.zentaria.iportalandroid.R.id.ly_group_code, "field 'lyGroupCode'", LinearLayout.class);
    lyGroupCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowGroupCode();
      }
    });
    target.imgGroupCode = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_group_code, "field 'imgGroupCode'", ImageView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_my_nick, "field 'tvMyNick' and method 'onEditMyNick'");
    target.tvMyNick = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_my_nick, "field 'tvMyNick'", TextView.class);
    tvMyNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditMyNick();
      }
    });
    target.imgMyNick = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_my_nick, "field 'imgMyNick'", ImageView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_no_talk, "field 'lyNoTalk' and method 'onSetNoTalk'");
    target.lyNoTalk = Utils.castView(view, com.zentaria.iportalandroid.R.id.ly_no_talk, "field 'lyNoTalk'", LinearLayout.class);
    lyNoTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetNoTalk();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_exit, "field 'btnExit' and method 'onBtnExitClick'");
    target.btnExit = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnExitClick();
      }
    });
    target.switchDisturb = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.switch_disturb, "field 'switchDisturb'", SwitchButton2.class);
    // The back button and the clear-record row are bound only to methods; the activity has no
    // field for them, and this class alone keeps a reference.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_clear_record, "method 'onClearRecord'");
    lyClearRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleGroupDetail target = this.target;
    // A second call throws instead of doing nothing, because target is already null at that point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeat call during or after cleanup hits the check
    // above.
    this.target = null;

    // The activity's view fields are nulled so that after unbinding it cannot reach views from the
    // torn-down layout.
    target.title = null;
    target.imgHead = null;
    target.tvGroupName = null;
    target.gvMember = null;
    target.tvAllMem = null;
    target.tvGroupNameEd = null;
    target.imgGroupNameEd = null;
    target.lyGroupCode = null;
    target.imgGroupCode = null;
    target.tvMyNick = null;
    target.imgMyNick = null;
    target.lyNoTalk = null;
    target.btnExit = null;
    target.switchDisturb = null;

    // Setting each listener to null drops the anonymous listener, which holds a reference to the
    // activity through the captured target.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    ((AdapterView<?>) gvMemberView).setOnItemClickListener(null);
    gvMemberView = null;
    tvAllMemView.setOnClickListener(null);
    tvAllMemView = null;
    tvGroupNameEdView.setOnClickListener(null);
    tvGroupNameEdView = null;
    lyGroupCodeView.setOnClickListener(null);
    lyGroupCodeView = null;
    tvMyNickView.setOnClickListener(null);
    tvMyNickView = null;
    lyNoTalkView.setOnClickListener(null);
    lyNoTalkView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    lyClearRecordView.setOnClickListener(null);
    lyClearRecordView = null;
  }
}
