/*
 * Talks to the update service over HTTP. One call asks the server for a package address for a
 * given version, and the other streams that address into the file named by UpdateUtil.updateFile()
 * while passing progress to the JavaFX thread.
 */
package com.drarobex.youyajfxupdate.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javafx.application.Platform;
import javafx.scene.control.ProgressBar;
import javafx.scene.text.Text;

public class HttpClientUtil {

    public static String requestUpdateUrl(String version) throws IOException {
        String server = System.getProperty("update.server", "http://www.updates.example/update");
        // The server base comes from the update.server system property, which the test points at
        // its local server.
        try (InputStream in = new URL(server + "?version=" + version).openStream()) {
            // The body is decoded with the platform charset and trimmed, so a blank or
            // whitespace-only answer comes back as an empty string.
            return new String(in.readAllBytes()).trim();
        }
    }

    public static boolean downloadFile(String url, ProgressBar bar, Text text) {
        File target = new File(UpdateUtil.updateFile());
        target.getParentFile().mkdirs();
        try {
            URLConnection connection = new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    // Progress is bytes so far over the reported length, so 4096 of 8192 bytes
                    // gives 0.5 and 50%. The value is captured for each chunk because the UI
                    // update runs later on the FX thread.
                    double progress = (double) (done += n) / connection.getContentLengthLong();
                    Platform.runLater(() -> {
                        bar.setProgress(progress);
                        text.setText("正在下载更新文件... " + (int) (progress * 100) + "%");
                    });
                }
            }
            // On any I/O failure, such as an HTTP error status raised by getInputStream, the trace
            // is printed and false is returned.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
