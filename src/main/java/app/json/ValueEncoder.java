/*
 * Writes a bare value to a TextSink: kind 0 writes the object as a String, and any other kind
 * writes it as a Boolean.
 */
package app.json;

import app.encoding.Encoder;
import app.encoding.TextSink;

import java.io.IOException;

public final class ValueEncoder implements Encoder {
    public final int kind;

    public ValueEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // The object must match the kind; a Boolean given to a kind 0 encoder throws
        // ClassCastException.
        if (this.kind != 0) {
            ((TextSink) object2).writeBoolean(((Boolean) object).booleanValue());
        } else {
            ((TextSink) object2).writeString((String) object);
        }
    }
}
