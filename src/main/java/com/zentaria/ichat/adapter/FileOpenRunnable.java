/*
 * Handles a file-message click on the UI thread. It does nothing unless
 * KeyBoardMoreFunViewXXT.keepFileItem is set, and otherwise clears the adapter's fileClickable.
 * When the listener's flag is true it shows the chat_file_03 toast; otherwise it checks the
 * extension of the message content and shows chat_file_00 for names it does not accept.
 */
package com.zentaria.ichat.adapter;

import android.widget.Toast;

import com.zentaria.dallas_core.ui.view.keyboard.KeyBoardMoreFunViewXXT;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.R;

class FileOpenRunnable implements Runnable {
    private final UiPostRunnable postRunnable;

    FileOpenRunnable(UiPostRunnable postRunnable) {
        this.postRunnable = postRunnable;
    }

    @Override
    public void run() {
        // The static keepFileItem is read on every click, so while it is false the handler returns
        // before fileClickable is touched.
        if (!KeyBoardMoreFunViewXXT.keepFileItem) {
            return;
        }
        // fileClickable is cleared before either branch, including the early return for a rejected
        // name, and nothing in this handler sets it back.
        postRunnable.listener.adapter.fileClickable = false;
        if (postRunnable.listener.flag) {
            Toast.makeText(postRunnable.listener.adapter.context, postRunnable.listener.adapter.context.getResources().getString(R.string.chat_file_03), Toast.LENGTH_SHORT).show();
        } else {
            // Only PDF and office documents are accepted
            if (postRunnable.listener.message.getContent().lastIndexOf(".") < 0 ||
                    (!postRunnable.listener.message.getContent().toLowerCase().endsWith(".pdf") &&
                    !postRunnable.listener.message.getContent().toLowerCase().endsWith("doc") &&
                    !postRunnable.listener.message.getContent().toLowerCase().endsWith("docx") &&
                    !postRunnable.listener.message.getContent().toLowerCase().endsWith("ppt") &&
                    !postRunnable.listener.message.getContent().toLowerCase().endsWith("pptx") &&
                    !postRunnable.listener.message.getContent().toLowerCase().endsWith("xls") &&
                    !postRunnable.listener.message.getContent().toLowerCase().endsWith("xlsx"))) {
                // The match ignores case, and only ".pdf" includes the dot, so a name such as
                // "a.adoc" also passes; a name with no dot is rejected.
                Toast.makeText(postRunnable.listener.adapter.context, postRunnable.listener.adapter.context.getResources().getString(R.string.chat_file_00), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dot is present here because names without one returned above. For example,
            // "report.docx" at 1700 ms gives fileDir + "1700.docx".
            String fileName = StoragePaths.fileDir
                    + System.currentTimeMillis()
                    + postRunnable.listener.message.getContent().substring(postRunnable.listener.message.getContent().lastIndexOf("."));
        }
    }
}
