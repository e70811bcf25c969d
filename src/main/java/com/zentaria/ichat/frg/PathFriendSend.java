/*
 * Posted to the main thread by PathCompressTask for the single-record branch, it uploads using the
 * task's own chatRecord.
 */
package com.zentaria.ichat.frg;

class PathFriendSend implements Runnable {
    final PathCompressTask task;
    final String thumbnail;
    final String content;
    final String fileName;
    final String compressFilePath;

    PathFriendSend(PathCompressTask task, String thumbnail, String content, String fileName, String compressFilePath) {
        this.task = task;
        this.thumbnail = thumbnail;
        this.content = content;
        this.fileName = fileName;
        this.compressFilePath = compressFilePath;
    }

    @Override
    public void run() {
        // The payload is two "name,Base64" entries joined by "|": 1.jpg carries the thumbnail,
        // 2.jpg the full watermarked image.
        task.fragment.uploadImageAndSend(task.chatRecord, "1.jpg," + thumbnail + "|2.jpg," + content, task.position, fileName, compressFilePath, task.sourceMode);
    }
}
