/*
 * Holds the encoder tables for JSON output. A class maps either to an object encoder, whose output
 * is wrapped in braces, or to a value encoder, which writes a bare value. String, Boolean and Date
 * start as value encoders, and types with no entry fall to defaultEncoder, which throws.
 */
package app.json;

import app.config.EncoderConfig;
import app.encoding.Encoder;
import app.encoding.ObjectEncoder;

import java.util.Date;
import java.util.HashMap;

public final class DataEncoderRegistry implements EncoderConfig {
    /**
     * Built with kind 0, so it throws an EncodingException naming the type whenever it runs.
     */
    public static final MapEntryEncoder fallbackEncoder = new MapEntryEncoder(0);
    public static final ValueEncoder stringEncoder = new ValueEncoder(0);
    public static final ValueEncoder booleanEncoder = new ValueEncoder(1);
    public static final DateEncoder dateEncoder = new DateEncoder();

    public final HashMap<Class<?>, ObjectEncoder> objectEncoders = new HashMap();
    public final HashMap<Class<?>, Encoder> valueEncoders = new HashMap();
    public final MapEntryEncoder defaultEncoder = DataEncoderRegistry.fallbackEncoder;
    /**
     * While false, null fields are written as JSON null rather than left out.
     */
    public boolean ignoreNullValues = false;

    public DataEncoderRegistry() {
        this.valueEncoders.put(String.class, stringEncoder);
        // Each put is paired with a remove from the other table, so a class lives in at most one
        // of them.
        this.objectEncoders.remove(String.class);

        this.valueEncoders.put(Boolean.class, booleanEncoder);
        this.objectEncoders.remove(Boolean.class);

        this.valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    public final EncoderConfig registerEncoder(Class<?> clazz, ObjectEncoder objectEncoder) {
        this.objectEncoders.put(clazz, objectEncoder);
        // Dropping any value encoder for the class keeps the two tables apart; returning this lets
        // registrations chain.
        this.valueEncoders.remove(clazz);
        return this;
    }
}
