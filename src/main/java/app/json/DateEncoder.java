/*
 * Formats the Date passed as the first argument into fixed-width UTC text with three millisecond
 * digits and a literal Z, then writes it to the TextSink passed as the second; other argument
 * types throw ClassCastException.
 */
package app.json;

import app.encoding.Encoder;
import app.encoding.TextSink;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a Date as one RFC 3339 text value in UTC, with milliseconds.
 */
public final class DateEncoder implements Encoder {
    private static final DateFormat FORMAT;

    static {
        FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        String text;
        // SimpleDateFormat keeps mutable state and FORMAT is shared by every instance and thread,
        // so formatting holds its lock; the sink write happens after the lock is released.
        synchronized (FORMAT) {
            text = FORMAT.format((Date) object);
        }
        ((TextSink) object2).writeString(text);
    }
}
