/*
 * Binds a ChatMessageRecyclerAdapter.ViewHolder's send, receive and system views to views found by
 * id in a row, and clears those fields in unbind. Each lookup fails with an exception that names
 * the field if the id is missing or the view type differs, so a layout used with this holder must
 * carry all the ids.
 */
package com.zentaria.iportal.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessageRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, which is how a repeated unbind is detected.
   */
  private ChatMessageRecyclerAdapter.ViewHolder target;

  @UiThread
  public ChatMessageRecyclerAdapter$ViewHolder_ViewBinding(ChatMessageRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both the receive section and the send section are looked up on every row, whichever one the
    // bound message will show.
    target.rlReceive = Utils.findRequiredViewAsType(source, R.id.rl_receive, "field 'rlReceive'", RelativeLayout.class);
    target.imgReceiveHead = Utils.findRequiredViewAsType(source, R.id.img_receive_head, "field 'imgReceiveHead'", CircleImageView.class);
    target.lyReceiveContent = Utils.findRequiredViewAsType(source, R.id.ly_receive_content, "field 'lyReceiveContent'", LinearLayout.class);
    target.tvReceiveContent = Utils.findRequiredViewAsType(source, R.id.tv_receive_content, "field 'tvReceiveContent'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
    target.imgReceiveMsg = Utils.findRequiredViewAsType(source, R.id.img_receive_msg, "field 'imgReceiveMsg'", ImageView.class);
    // rl_send is looked up through the com.zentaria.dallas_mo R class, matching the field's
    // annotation. The inflated layout must carry the id from that class.
    target.rlSend = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
    target.imgSendMsg = Utils.findRequiredViewAsType(source, R.id.img_send_msg, "field 'imgSendMsg'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.lySendContent = Utils.findRequiredViewAsType(source, R.id.ly_send_content, "field 'lySendContent'", LinearLayout.class);
    target.tvSendContent = Utils.findRequiredViewAsType(source, R.id.tv_send_content, "field 'tvSendContent'", TextView.class);
    target.imgSendHead = Utils.findRequiredViewAsType(source, R.id.img_send_head, "field 'imgSendHead'", CircleImageView.class);
    // The system-message text view is required as well, so the shared row layout must include it
    // alongside both chat sections.
    target.tvSystemContent = Utils.findRequiredViewAsType(source, R.id.tv_system_content, "field 'tvSystemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are set by this binding, so clearing the fields is all unbind has to do.
    target.rlReceive = null;
    target.imgReceiveHead = null;
    target.lyReceiveContent = null;
    target.tvReceiveContent = null;
    target.tvReceiveName = null;
    target.imgReceiveMsg = null;
    target.rlSend = null;
    target.imgSendMsg = null;
    target.tvProgress = null;
    target.lySendContent = null;
    target.tvSendContent = null;
    target.imgSendHead = null;
    target.tvSystemContent = null;
  }
}
