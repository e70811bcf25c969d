/*
 * Runs on the UI thread to decide what a file-message tap does. It stops unless the keyboard
 * view's static keepFileItem flag is set, then clears the adapter's fileOpening flag. It shows a
 * toast for a file still in progress or of an unsupported type, and otherwise builds a local path
 * under StoragePaths.BASE_PATH.
 */
package com.zentaria.ichat.adapter;

import android.widget.Toast;

import com.zentaria.dallas_core.ui.view.keyboard.KeyBoardMoreFunViewXXT;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.R;

class FileTypeCheckRunnable implements Runnable {
    final FileOpenThreadTask fileOpenTask;

    FileTypeCheckRunnable(FileOpenThreadTask fileOpenTask) {
        this.fileOpenTask = fileOpenTask;
    }

    @Override
    public void run() {
        // A false static flag ends the tap here, before fileOpening is reset, so the adapter's
        // flag keeps whatever value it had.
        if (KeyBoardMoreFunViewXXT.keepFileItem == false) {
            return;
        }
        fileOpenTask.clickListener.adapter.fileOpening = false;
        // inProgress is the value captured when the listener was created; it is not read again
        // from the message.
        if (fileOpenTask.clickListener.inProgress) {
            Toast.makeText(fileOpenTask.clickListener.adapter.context, fileOpenTask.clickListener.adapter.context.getResources()
                    .getString(R.string.chat_file_03), Toast.LENGTH_SHORT).show();
        } else {
            // Matching is case-insensitive on the end of the content. Only ".pdf" requires the
            // dot right before its letters; the other types match any name ending in those
            // letters, such as "a.xdoc". A name with no dot at all is unsupported.
            if (!(fileOpenTask.clickListener.message.getContent().toLowerCase().endsWith(".pdf")
                    || fileOpenTask.clickListener.message.getContent().toLowerCase().endsWith("doc")
                    || fileOpenTask.clickListener.message.getContent().toLowerCase().endsWith("docx")
                    || fileOpenTask.clickListener.message.getContent().toLowerCase().endsWith("ppt")
                    || fileOpenTask.clickListener.message.getContent().toLowerCase().endsWith("pptx")
                    || fileOpenTask.clickListener.message.getContent().toLowerCase().endsWith("xls")
                    || fileOpenTask.clickListener.message.getContent().toLowerCase().endsWith("xlsx"))
                    || fileOpenTask.clickListener.message.getContent().lastIndexOf(".") < 0) {
                Toast.makeText(fileOpenTask.clickListener.adapter.context, fileOpenTask.clickListener.adapter.context.getResources()
                        .getString(R.string.chat_file_00), Toast.LENGTH_SHORT).show();
            } else {
                // The path joins the base path, the current time in milliseconds and the extension
                // taken from the last dot, so "report.pdf" tapped at time 123 gives BASE_PATH +
                // "123.pdf".
                final String filePath = StoragePaths.BASE_PATH + System.currentTimeMillis() + fileOpenTask.clickListener.message.getContent()
                        .substring(fileOpenTask.clickListener.message.getContent().lastIndexOf("."));
            }
        }
    }
}
