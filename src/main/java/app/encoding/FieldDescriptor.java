package app.encoding;

import app.measure.FieldDescriptorBuilder;

import java.util.Collections;
import java.util.Map;

/**
 * Equality and hashing use both the name and the properties map. Two descriptors with the same
 * name but different properties are different keys, and changing the map after use as a key
 * changes the hash.
 */
public final class FieldDescriptor {
    public final String name;

    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptorBuilder builder(String name) {
        return new FieldDescriptorBuilder(name, 1);
    }

    /**
     * Has an empty properties map, so it equals any other descriptor of the same name that also
     * has no properties.
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor descriptor = (FieldDescriptor)other;
            return this.name.equals(descriptor.name) && this.properties.equals(descriptor.properties);
        }
    }

    @Override
    public final int hashCode() {
        // Example: a name hash of 10 and a properties hash of 3 give 10 * 31 + 3 = 313.
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
