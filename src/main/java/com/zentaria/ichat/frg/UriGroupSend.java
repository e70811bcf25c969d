/*
 * Posted to the main thread by UriCompressTask for the selected-records branch. It uploads the
 * task's own chatRecord.
 */
package com.zentaria.ichat.frg;

class UriGroupSend implements Runnable {
    final String thumbnail;
    final String content;
    final String fileName;
    final String compressFilePath;
    final UriCompressTask task;

    UriGroupSend(UriCompressTask task, String thumbnail, String content, String fileName, String compressFilePath) {
        this.task = task;
        this.thumbnail = thumbnail;
        this.content = content;
        this.fileName = fileName;
        this.compressFilePath = compressFilePath;
    }

    @Override
    public void run() {
        // The payload holds two comma-separated name/Base64 pairs split by "|": first the
        // thumbnail, then the full image.
        task.fragment.uploadImageAndSend(task.chatRecord, "1.jpg," + thumbnail + "|2.jpg," + content, task.position, fileName, compressFilePath, task.sourceMode);
    }
}
