/*
 * Collects a field name and a map of properties keyed by class, and build copies that map into a
 * fresh unmodifiable one, so the descriptor's map cannot change through the builder afterwards.
 */
package app.measure;

import app.encoding.FieldDescriptor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a FieldDescriptor: a field name and the properties added to it, keyed by their class.
 */
public final class FieldDescriptorBuilder {
    private final String name;
    private final Map<Class<?>, Object> properties;

    public FieldDescriptorBuilder(String name, int initialCapacity) {
        this.name = name;
        // initialCapacity only sizes the HashMap at the start; it does not limit how many
        // properties it can hold.
        this.properties = new HashMap<>(initialCapacity);
    }

    public final FieldDescriptor build() {
        return new FieldDescriptor(this.name, Collections.unmodifiableMap(new HashMap<>(this.properties)));
    }
}
