/*
 * Fills the view fields of a ChatRVAdapter.ChatReceiveViewHolder from its item view and releases
 * them on unbind. Each field is looked up by id and cast to its declared type, and the quoted
 * field name is used in the exception raised when a required view is missing or of the wrong type;
 * unbind() nulls all five fields and refuses a second call.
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

public class ChatRVAdapter$ChatReceiveViewHolder_ViewBinding implements Unbinder {
  private ChatRVAdapter.ChatReceiveViewHolder target;

  @UiThread
  public ChatRVAdapter$ChatReceiveViewHolder_ViewBinding(ChatRVAdapter.ChatReceiveViewHolder target,
      View source) {
    this.target = target;

    target.icon_head = Utils.findRequiredViewAsType(source, R.id.icon_head, "field 'icon_head'", ImageView.class);
    target.user_info = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'user_info'", TextView.class);
    target.tv_message_time = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tv_message_time'", TextView.class);
    target.htmlContent = Utils.findRequiredViewAsType(source, R.id.htmlContent, "field 'htmlContent'", HtmlTextView.class);
    // The list view's id comes from the com.zentaria.dallas_mo resource class rather than this
    // module's R, so the received-message layout must contain a view with that id.
    target.listView = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.listView, "field 'listView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRVAdapter.ChatReceiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_head = null;
    target.user_info = null;
    target.tv_message_time = null;
    target.htmlContent = null;
    target.listView = null;
  }
}
