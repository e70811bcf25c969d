/*
 * Binds a ChatMessageAdapter.ViewHolder's view fields to the views found by id in an inflated row,
 * wires the message-image click to the holder's onShowImg, and undoes both in unbind. Each lookup
 * through Utils fails with an exception that names the field if the id is absent or the view has
 * another type. unbind may run once; a second call throws.
 */
package com.zentaria.iportal.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatMessageAdapter.ViewHolder target;

  /**
   * Held so that unbind can detach the click listener it installs on the image view.
   */
  private View clickableView;

  @UiThread
  public ChatMessageAdapter$ViewHolder_ViewBinding(final ChatMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View clickableView;
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'head'", CircleImageView.class);
    // One lookup serves both the imgMsg field and the click handler, so the same view is cast and
    // then given the listener.
    clickableView = Utils.findRequiredView(source, R.id.img_msg, "field 'imgMsg' and method 'onShowImg'");
    target.imgMsg = Utils.castView(clickableView, R.id.img_msg, "field 'imgMsg'", ImageView.class);
    this.clickableView = clickableView;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a fast double tap opens one dialog.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowImg();
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageAdapter.ViewHolder target = this.target;
    // Clearing target before nulling fields makes any later unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.content = null;
    target.head = null;
    target.imgMsg = null;
    target.tvProgress = null;

    // Removing the listener drops the anonymous class's reference to the holder held by the image
    // view.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
