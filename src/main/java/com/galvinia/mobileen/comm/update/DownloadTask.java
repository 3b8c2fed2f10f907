/*
 * Runnable that streams a URL into a file with HttpURLConnection. It writes through a
 * RandomAccessFile at an offset and reports each chunk's running total to a DownloadListener.
 * run() starts from downloadedBytes, and a Range header is sent only when that count is already
 * above zero. Reaching the end of the stream gives onSuccess, and a URL or IO error gives
 * onFailure after resources are closed. When cancelled is true the loop stops with neither
 * callback.
 */
package com.galvinia.mobileen.comm.update;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载包类
 */

public class DownloadTask implements Runnable {
    private String url;

    private String filePath;

    private long fileSize;

    private int downloadedBytes;

    private DownloadListener listener;

    private boolean cancelled = false;

    /**
     * Static, so one read timeout in milliseconds applies to every task.
     */
    public static int readTimeout = 10000;

    public DownloadTask(long fileSize, String url, String filePath, DownloadListener listener) {
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.url = url;
        this.listener = listener;
        // An empty target file is created up front if missing; a failure here is only printed.
        File file = new File(filePath);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void download(int startPos) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        RandomAccessFile threadFile = null;
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod("GET");
            // Asking for identity encoding keeps the server from compressing, so the byte counts
            // reported match the uncompressed file size given as fileSize.
            conn.addRequestProperty("Accept-Encoding", "identity");

            // With 4096 bytes already downloaded and fileSize 10000, the header is
            // "bytes=4096-10000".
            if (downloadedBytes > 0) {
                String property = "bytes=" + startPos + "-" + fileSize;
                conn.setRequestProperty("Range", property);

            }
            inputStream = conn.getInputStream();
            threadFile = new RandomAccessFile(filePath, "rw");
            // Seeking to startPos makes resumed bytes land after those already written.
            threadFile.seek(startPos);
            byte[] buf = new byte[1024];
            int len;
            int downloaded = startPos;
            while ((len = inputStream.read(buf)) != -1) {
                if (cancelled) {
                    inputStream.close();
                    threadFile.close();
                    return;
                }
                downloaded += len;
                downloadedBytes = downloaded;
                // Progress is reported before the chunk is written, so the listener can see a
                // total one chunk ahead of the file.
                listener.onProgress(downloaded, fileSize);
                threadFile.write(buf, 0, len);

            }
            inputStream.close();
            threadFile.close();
            // The success path returns here, so onFailure below runs only when an exception was
            // caught.
            if (cancelled) return;
            listener.onSuccess(new File(filePath));
            conn.disconnect();
            return;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(threadFile);
            if (conn != null) {
                conn.disconnect();
            }
        }
        listener.onFailure();
    }

    /**
     * Close errors are printed and swallowed so cleanup in finally does not throw; closing an
     * already closed stream is harmless.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void run() {
        int startPos = downloadedBytes;
        download(startPos);
    }

}
