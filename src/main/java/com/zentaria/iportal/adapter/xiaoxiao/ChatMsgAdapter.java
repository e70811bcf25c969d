package com.zentaria.iportal.adapter.xiaoxiao;

/* SKEL-P2 */
public abstract class ChatMsgAdapter extends android.widget.BaseAdapter {
}
