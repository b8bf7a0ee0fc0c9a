/*
 * Writes Java values as JSON through an Android JsonWriter. It is both the field context that
 * object encoders call back into and the sink for bare values. writeValue picks a form by trying,
 * in order, null, Number, arrays, Collection, Map, a registered object encoder, a registered value
 * encoder, enums, and last the fallback encoder. encodeField writes a name and then the value;
 * object encoders reach it through addObject, so nested objects recurse through writeValue.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import app.encoding.Encoder;
import app.encoding.FieldDescriptor;
import app.encoding.FieldEncoderContext;
import app.encoding.ObjectEncoder;
import app.encoding.TextSink;
import wire.WireEnum;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonValueWriter implements FieldEncoderContext, TextSink {
    /**
     * While false, checkActive makes every guarded write throw IllegalStateException.
     */
    public boolean active;
    public final boolean ignoreNullValues;
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final JsonWriter writer;
    public final Map<Class<?>, Encoder> valueEncoders;
    public final ObjectEncoder fallbackEncoder;

    public JsonValueWriter(Writer writer, HashMap<Class<?>, ObjectEncoder> map, HashMap<Class<?>, Encoder> map2, MapEntryEncoder objectEncoder, boolean z) {
        this.active = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = objectEncoder;
        this.ignoreNullValues = z;
    }

    @Override
    public final TextSink writeString(String str) throws IOException {
        checkActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final FieldEncoderContext addBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        checkActive();
        // The add methods write the field name first and then the value, so they must be called
        // inside an open JSON object.
        this.writer.name(fieldDescriptor.name);
        checkActive();
        this.writer.value(z);
        return this;
    }

    @Override
    public final TextSink writeBoolean(boolean z) throws IOException {
        checkActive();
        this.writer.value(z);
        return this;
    }

    @Override
    public final FieldEncoderContext addObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        // Unlike the other add methods, this goes through encodeField, so nulls follow
        // ignoreNullValues and any type is dispatched by writeValue.
        return encodeField(obj, fieldDescriptor.name);
    }

    @Override
    public final FieldEncoderContext addInt(FieldDescriptor fieldDescriptor, int i) throws IOException {
        checkActive();
        this.writer.name(fieldDescriptor.name);
        checkActive();
        this.writer.value(i);
        return this;
    }

    @Override
    public final FieldEncoderContext addLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
        checkActive();
        this.writer.name(fieldDescriptor.name);
        checkActive();
        this.writer.value(j);
        return this;
    }

    @Override
    public final FieldEncoderContext addDouble(FieldDescriptor fieldDescriptor, double d) throws IOException {
        checkActive();
        this.writer.name(fieldDescriptor.name);
        checkActive();
        this.writer.value(d);
        return this;
    }

    public final JsonValueWriter writeValue(Object obj) throws IOException {
        if (obj == null) {
            // A null is written as JSON null here whatever ignoreNullValues says; only encodeField
            // skips nulls.
            this.writer.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            this.writer.value((Number) obj);
            return this;
        }
        // Byte arrays are tested before the general array branch, so they become one string rather
        // than an array of numbers.
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                checkActive();
                // Flag 2 is Base64.NO_WRAP, so the string has no line breaks; the bytes {1, 2, 3}
                // become "AQID".
                this.writer.value(Base64.encodeToString(bArr, 2));
                return this;
            }
            this.writer.beginArray();
            if (obj instanceof int[]) {
                for (int i : (int[]) obj) {
                    this.writer.value(i);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    checkActive();
                    this.writer.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    this.writer.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    this.writer.value(z);
                }
            } else if (obj instanceof Number[]) {
                // Number[] and other object arrays recurse per element, so nested arrays, maps and
                // nulls inside them are handled as well.
                for (Object obj2 : (Number[]) obj) {
                    writeValue(obj2);
                }
            } else {
                for (Object obj3 : (Object[]) obj) {
                    writeValue(obj3);
                }
            }
            this.writer.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            this.writer.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            this.writer.endArray();
            return this;
        }
        if (obj instanceof Map) {
            this.writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    // The cast makes any non-String key fail, and that ClassCastException is
                    // rethrown as an EncodingException naming the key and its type.
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            this.writer.endObject();
            return this;
        }
        // Encoder lookups use the exact runtime class, so a subclass of a registered type is not
        // matched and falls through.
        ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            this.writer.beginObject();
            // The object encoder writes named fields back through this instance, inside the braces
            // opened and closed here.
            objectEncoder.encode(obj, this);
            this.writer.endObject();
            return this;
        }
        Encoder encoder = this.valueEncoders.get(obj.getClass());
        if (encoder != null) {
            // Value encoders write a bare value with no surrounding object.
            encoder.encode(obj, this);
            return this;
        }
        // An enum that implements WireEnum is written as its number. Any other enum is
        // written as its constant name.
        if (obj instanceof Enum) {
            if (obj instanceof WireEnum) {
                int a = ((WireEnum) obj).getWireValue();
                checkActive();
                this.writer.value(a);
                return this;
            }
            String name = ((Enum) obj).name();
            checkActive();
            this.writer.value(name);
            return this;
        }
        // Last resort: when this is a kind 0 MapEntryEncoder, as the registry default is, it
        // throws for the unregistered type.
        this.writer.beginObject();
        this.fallbackEncoder.encode(obj, this);
        this.writer.endObject();
        return this;
    }

    public final JsonValueWriter encodeField(Object obj, String str) throws IOException {
        // With ignoreNullValues false, a null is still written as the name followed by null; with
        // it true, a null field writes nothing, not even its name.
        if (!this.ignoreNullValues) {
            checkActive();
            this.writer.name(str);
            if (obj == null) {
                this.writer.nullValue();
                return this;
            }
            return writeValue(obj);
        }
        if (obj == null) {
            return this;
        }
        checkActive();
        this.writer.name(str);
        return writeValue(obj);
    }

    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
