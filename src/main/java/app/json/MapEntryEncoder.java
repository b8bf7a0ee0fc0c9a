/*
 * Encodes a Map.Entry as an object with a key field and a value field when kind is 1. Every other
 * kind throws an EncodingException naming the object's class, so a kind 0 instance serves as the
 * encoder for types that have none registered.
 */
package app.json;

import app.encoding.FieldEncoderContext;
import app.encoding.ObjectEncoder;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        if (this.kind == 1) {
            Map.Entry<?, ?> entry = (Map.Entry) object;
            FieldEncoderContext fieldContext = (FieldEncoderContext) object2;
            Charset forName = EntryFields.CHARSET;
            // With a JsonValueWriter as the context, the key and value go through addObject, so
            // each is dispatched by type and a null is written or dropped according to
            // ignoreNullValues.
            fieldContext.addObject(EntryFields.KEY_FIELD, entry.getKey());
            fieldContext.addObject(EntryFields.VALUE_FIELD, entry.getValue());
        } else {
            throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
        }
    }
}
