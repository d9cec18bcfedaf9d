/*
 * Small request helpers: emptiness checks for text and maps, UTF-8 form encoding, and closing
 * streams without throwing.
 */
package com.ld.sdk.charge.util.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

    public static boolean isEmpty(CharSequence text) {
        // A null counts as empty, so callers need no separate null check.
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * URL-encodes a form value as UTF-8; null becomes "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Reached only if the platform lacks UTF-8; the value then goes out as given.
            return value;
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // A failed close is printed and swallowed, so cleanup code calling this never
                // throws.
                e.printStackTrace();
            }
        }
    }
}
