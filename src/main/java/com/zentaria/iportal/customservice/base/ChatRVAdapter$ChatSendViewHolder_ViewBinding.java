/*
 * Binds the avatar, user info line, message time, HTML content and list view of a
 * ChatRVAdapter.ChatSendViewHolder by id, throwing with the quoted field name if any required view
 * is absent or of another type. unbind() sets all five fields back to null and clears target, so a
 * second unbind() fails instead of running twice.
 */
package com.zentaria.iportal.customservice.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.HtmlTextView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

public class ChatRVAdapter$ChatSendViewHolder_ViewBinding implements Unbinder {
  private ChatRVAdapter.ChatSendViewHolder target;

  @UiThread
  public ChatRVAdapter$ChatSendViewHolder_ViewBinding(ChatRVAdapter.ChatSendViewHolder target,
      View source) {
    this.target = target;

    target.icon_head = Utils.findRequiredViewAsType(source, R.id.icon_head, "field 'icon_head'", ImageView.class);
    target.user_info = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'user_info'", TextView.class);
    target.tv_message_time = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tv_message_time'", TextView.class);
    target.htmlContent = Utils.findRequiredViewAsType(source, R.id.htmlContent, "field 'htmlContent'", HtmlTextView.class);
    // As in the received-message binding, this id is taken from the com.zentaria.dallas_mo
    // resource class, so the sent-message layout must define it as well.
    target.listView = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.listView, "field 'listView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRVAdapter.ChatSendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_head = null;
    target.user_info = null;
    target.tv_message_time = null;
    target.htmlContent = null;
    target.listView = null;
  }
}
