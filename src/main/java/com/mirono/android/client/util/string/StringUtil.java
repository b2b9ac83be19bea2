package com.mirono.android.client.util.string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringUtil {

    /** The UTF-8 bytes of the text, as a stream for the XML parsers; null for null. */
    public static InputStream convertStrToInputStream(String str) {
        if (str == null) {
            return null;
        }
        return new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8));
    }

    /** True for a text that is neither null nor empty. */
    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }
}
