package app.encoding;

import java.io.IOException;

/**
 * Each add returns a context so calls can be chained, and any write may fail with IOException.
 */
public interface FieldEncoderContext {
    FieldEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;

    FieldEncoderContext addObject(FieldDescriptor field, Object value) throws IOException;

    FieldEncoderContext addInt(FieldDescriptor field, int value) throws IOException;

    FieldEncoderContext addLong(FieldDescriptor field, long value) throws IOException;

    FieldEncoderContext addDouble(FieldDescriptor field, double value) throws IOException;
}
