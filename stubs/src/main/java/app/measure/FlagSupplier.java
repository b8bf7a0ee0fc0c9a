// Stand-in for the measurement flags' value supplier: gives the current value of one flag.
package app.measure;

public interface FlagSupplier {
    Object get();
}
