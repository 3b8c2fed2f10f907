/*
 * Callbacks DownloadTask reports on its worker thread: byte progress, the finished file, or
 * failure.
 */
package com.galvinia.mobileen.comm.update;

import java.io.File;

interface DownloadListener {

    void onSuccess(File file);

    void onFailure();

    void onProgress(long progress, long fileSize);

}
