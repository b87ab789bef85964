/*
 * Builds file paths relative to the class-path root. version reads the data/version file, and
 * updateFile gives the location of update/update.zip. The decoded root path comes from rootPath.
 */
package com.drarobex.youyajfxupdate.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UpdateUtil {

    public static String rootPath() {
        // getPath returns a URL-encoded path, so decoding turns, for example, %20 back into a
        // space.
        String path = UpdateUtil.class.getResource("/").getPath();
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String fileSplit() {
        return System.getProperty("file.separator");
    }

    public static String version() {
        String rootPath = rootPath();
        String fileSplit = fileSplit();
        // The root path from getResource ends with '/', so this gives, for example,
        // /app/classes//data/version.
        String file = rootPath + fileSplit + "data" + fileSplit + "version";
        File versionFile = new File(file);
        if (versionFile.exists()) {
            return FileHelper.fastReadFileUTF8(versionFile);
        }
        // Null when no version file exists. MainController passes this value straight to
        // requestUpdateUrl.
        return null;
    }

    public static String updateFile() {
        String split = fileSplit();
        String rootPath = rootPath();
        return rootPath + split + "update" + split + "update.zip";
    }
}
