/*
 * Downloads one URL over a single lazily opened HttpURLConnection. The connection is created on
 * first use and shared by getTotal and start. getTotal reads the Content-Length header. start
 * streams the body into dir/name in chunks of up to 8192 bytes and reports each chunk's byte
 * count. A caller can add those counts and compare them with getTotal. Errors are only printed, so
 * callers see them as -1 or an incomplete total.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file: getTotal gives its size, start writes it into a folder and tells the
 * callback each chunk's size as it is written, so the chunks add up to the total.
 */
public class FileDownloader {
    private final String url;
    /**
     * Shared between getTotal and start, so calling getTotal first reuses the same request.
     */
    private HttpURLConnection connection;

    public FileDownloader(String url) {
        this.url = url;
    }

    /**
     * openConnection does not go to the network; the connection is made by getContentLength or
     * getInputStream.
     */
    private HttpURLConnection connect() throws IOException {
        if (connection == null) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 10 s to connect and 30 s between reads.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
        }
        return connection;
    }

    /** The file's size in bytes; -1 when it is not known or not reachable. */
    public int getTotal() {
        try {
            // URLConnection returns -1 when the length is not known or exceeds Integer.MAX_VALUE.
            return connect().getContentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Saves the file as dir + name (the folder is made), reporting each chunk written. */
    public void start(String dir, String name, ProgressCallback callback) {
        File folder = new File(dir);
        // The result is not checked; an existing folder is fine, and a failure shows up when the
        // file is opened.
        folder.mkdirs();
        // try-with-resources closes both streams, output then input, even when a read or write
        // throws.
        try (InputStream in = connect().getInputStream();
             OutputStream out = new FileOutputStream(new File(folder, name))) {
            byte[] chunk = new byte[8192];
            // read returns -1 at end of stream. A 20000-byte body read in full chunks reports
            // 8192, 8192, 3616, though reads may return fewer bytes.
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
                // Called after each write on the thread running start, so the counts only cover
                // bytes already written.
                callback.onProgress(n);
            }
        } catch (IOException e) {
            // The failure is only printed; bytes already written stay in the file.
            e.printStackTrace();
        } finally {
            connection.disconnect();
        }
    }
}
