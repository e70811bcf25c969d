/*
 * Posted to the main thread by UriCompressTask for the single-record branch, it forwards the
 * task's record and the prepared data.
 */
package com.zentaria.ichat.frg;

class UriFriendSend implements Runnable {
    final String thumbnail;
    final String content;
    final String fileName;
    final String compressFilePath;
    final UriCompressTask task;

    UriFriendSend(UriCompressTask task, String thumbnail, String content, String fileName, String compressFilePath) {
        this.task = task;
        this.thumbnail = thumbnail;
        this.content = content;
        this.fileName = fileName;
        this.compressFilePath = compressFilePath;
    }

    @Override
    public void run() {
        // The payload joins "1.jpg,<thumbnail Base64>" and "2.jpg,<full image Base64>" with "|".
        task.fragment.uploadImageAndSend(task.chatRecord, "1.jpg," + thumbnail + "|2.jpg," + content, task.position, fileName, compressFilePath, task.sourceMode);
    }
}
