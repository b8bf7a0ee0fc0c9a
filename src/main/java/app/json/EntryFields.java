/*
 * Groups the constants used when writing a map entry: the UTF-8 charset for text and the two field
 * descriptors named key and value; the private constructor prevents instances.
 */
package app.json;

import app.encoding.FieldDescriptor;

import java.nio.charset.Charset;

/**
 * The fields a map entry is written with: its key, then its value, as UTF-8 text.
 */
public final class EntryFields {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_FIELD = FieldDescriptor.of("key");
    public static final FieldDescriptor VALUE_FIELD = FieldDescriptor.of("value");

    private EntryFields() {
    }
}
