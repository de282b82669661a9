/*
 * Reads a whole file into memory and returns it as Base64 text.
 */
package com.calnovia.ehome.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A file's bytes as Base64 text (how images go to the server); "" when it cannot be read.
 */
public class FileTextReader {
    public static String readFileText(String path) {
        File file = new File(path);
        // A missing file has length 0; the FileInputStream constructor then throws, and the method
        // returns "".
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so the loop goes on until the buffer is full
            // or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // NO_WRAP gives one line, without the newline that DEFAULT inserts every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
