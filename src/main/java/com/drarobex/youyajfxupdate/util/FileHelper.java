/*
 * Reads a whole file as UTF-8 text with trailing whitespace stripped, printing the stack trace and
 * returning null if reading fails.
 */
package com.drarobex.youyajfxupdate.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileHelper {

    public static String fastReadFileUTF8(File file) {
        try {
            return Files.readString(file.toPath()).stripTrailing();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
