/*
 * Click handler that opens a PhotoListFragment over the adapter's photo list, starting at the
 * clicked row's layout position. It always starts it through the adapter's own fragment, unlike
 * the receiver side, which prefers the parent fragment.
 */
package com.zentaria.ichat.adapter;

import android.os.Bundle;
import android.view.View;

import com.zentaria.dallas_core.util.dialog.PhotoListFragment;

import java.io.Serializable;

class ChatAdapterXXTTest$SentImageTask$PreviewClickListener implements View.OnClickListener {
    final ChatAdapterXXTTest$SentImageTask outer;

    ChatAdapterXXTTest$SentImageTask$PreviewClickListener(ChatAdapterXXTTest$SentImageTask task) {
        this.outer = task;
    }

    @Override
    public void onClick(View view) {
        PhotoListFragment photoFragment = new PhotoListFragment();
        Bundle bundle = new Bundle();
        // getPhotoList() must return a Serializable list, or the cast throws.
        bundle.putSerializable("Photos", (Serializable) this.outer.adapter.getPhotoList());
        bundle.putInt("Position", this.outer.viewHolder.getLayoutPosition());
        photoFragment.setArguments(bundle);
        this.outer.adapter.fragment.getSupportDelegate().start(photoFragment);
    }
}
